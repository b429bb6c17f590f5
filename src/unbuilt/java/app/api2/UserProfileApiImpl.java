package app.api2;

import org.koin.core.Koin;

import app.di3.KoinContext;

import app.ticket.k0_2;
import app.ticket.p_2;

import de.db.dbs.traviolib.api.v1.UserProfileApi;
import de.db.dbs.traviolib.api.v1.UserProfileThirdPartyApi;
import de.db.dbs.traviolib.api.v1.model.Address;
import de.db.dbs.traviolib.api.v1.model.PaymentInfo;
import de.db.dbs.traviolib.api.v1.model.SsoAuthState;
import de.db.dbs.traviolib.api.v1.model.TravelCardType;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;
import de.db.dbs.traviolib.api.v1.model.UserProfile;
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto;

import device.CheckVersionTask;
import device.GetDeviceInfoTask;
import app.keyvalue.sync.KeyValueSyncManager;

import dispatch.DispatcherProvider;

import marketing.MarketingMailState;

import profile.Check3DsUrlTask;
import profile.CheckClaimTask;
import profile.ClaimMailAddressTask;
import profile.ClaimPhoneNumberTask;
import profile.CreatePhoneNumberVerificationTask;
import profile.CreateUpdateAddressTask;
import profile.DeleteAddressTask;
import profile.GetAddressTask;
import profile.GetPaymentUrlTask;
import profile.InitSsoTask;
import profile.InitUserProfileTask;
import app.payment2.ProfileModule;
import profile.SyncPaymentInfoTask;
import app.payment2.UserProfileRepository;
import profile.UserProfileRepositoryImpl;
import profile.VerifyClaimTask;
import profile.VerifyPhoneNumberTask;

import auth.AuthManager;

import app.storage2.JourneyStore;

import wj.f1_2;
import wj.o0_2;

/**
 * Public profile and device API. Each call is forwarded to a dependency resolved lazily from the
 * Koin container on first use.
 */
public final class UserProfileApiImpl implements app.di3.KoinComponent, UserProfileApi, UserProfileThirdPartyApi {

	/**
	 * Despite its name, this field holds a ProfileModule. It backs the address calls.
	 */
	public final kotlin.Lazy addressRepo;
	/**
	 * This field holds a KeyValueSyncManager. It backs the device-info and version-check calls.
	 */
	public final kotlin.Lazy deviceService;
	public final kotlin.Lazy profileService;
	/**
	 * This field holds the JourneyStore that exposes the profile and payment flows.
	 */
	public final kotlin.Lazy sessionStore;


	/**
	 * SYNCHRONIZED mode resolves each dependency at most once, even when threads race on first
	 * access. The number given to each KoinResolver picks which dependency it resolves, so keep
	 * each number paired with its field.
	 */
	public UserProfileApiImpl() {
		kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
		this.profileService = p_2.q1(mode, new KoinResolver(this, 2));
		this.addressRepo = p_2.q1(mode, new KoinResolver(this, 3));
		this.deviceService = p_2.q1(mode, new KoinResolver(this, 4));
		this.sessionStore = p_2.q1(mode, new KoinResolver(this, 5));
	}

	/**
	 * This is the only accessor for profileService. Callers cast the result to
	 * UserProfileRepositoryImpl, so binding another UserProfileRepository type would make them
	 * throw ClassCastException.
	 */
	public final UserProfileRepository getProfileService() {
		return (UserProfileRepository) this.profileService.getValue();
	}

	/**
	 * Reads the stored profile, changes it and writes it back without suspending. When no profile
	 * is stored, null is passed to saveUserProfile.
	 */
	@Override
	public final void setDefaultTravelClassType(TravelClassType travelClassType) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		UserProfile profile = ((JourneyStore) repository.getUserProfileStore()).getUserProfile();
		if (profile != null) {
			profile.setTravelerClassDefault(travelClassType);
		}
		((JourneyStore) repository.getUserProfileStore()).saveUserProfile(profile);
	}

	/**
	 * Returns the suspension marker while the task is pending. Otherwise it returns Unit, and the
	 * task's own result is discarded.
	 */
	@Override
	public final Object initUserProfile(UserProfile userProfile, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		UserDto dto = repository.toUserDto(userProfile);
		Object result = k0_2.h2(repository.getDispatchers(), 0, new InitUserProfileTask(repository, dto, userProfile, null), continuation, 3);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Unlike the Unit-returning calls, this returns the task's result (or the suspension marker)
	 * to the caller as is.
	 */
	@Override
	public final Object getPaymentUrl(PaymentInfo.PaymentType paymentType, String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		return k0_2.h2(repository.getDispatchers(), 0, new GetPaymentUrlTask(repository, str, paymentType, null), continuation, 3);
	}

	@Override
	public final Object getPaymentInfo(kotlin.coroutines.Continuation continuation) {
		// Delegates fully to the repository; the repository's own coroutine handling decides what
		// comes back.
		return ((UserProfileRepositoryImpl) getProfileService()).runInScope(continuation);
	}

	/**
	 * Uses the dispatch arguments 2 and 2, unlike the 0 and 3 used by most calls here. Keep them
	 * if the task is swapped.
	 */
	@Override
	public final Object claimPhoneNumber(kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		Object result = k0_2.h2(repository.getDispatchers(), 2, new ClaimPhoneNumberTask(repository, null), continuation, 2);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object syncPaymentInfo(kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		Object result = k0_2.h2(repository.getDispatchers(), 0, new SyncPaymentInfoTask(repository, null), continuation, 3);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object getSsoProfile(kotlin.coroutines.Continuation continuation) {
		return ((UserProfileRepositoryImpl) getProfileService()).fetchPreAuthProfile(continuation);
	}

	@Override
	public final Object setMarketingMailState(MarketingMailState marketingMailState, kotlin.coroutines.Continuation continuation) {
		Object updateMarketingConsent = ((UserProfileRepositoryImpl) getProfileService()).updateMarketingConsent(marketingMailState, continuation);
		if (updateMarketingConsent == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return updateMarketingConsent;
		}
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Runs on the dispatchers owned by the KeyValueSyncManager, not those of the profile
	 * repository.
	 */
	@Override
	public final Object getDeviceInfo(kotlin.coroutines.Continuation continuation) {
		KeyValueSyncManager service = (KeyValueSyncManager) this.deviceService.getValue();
		return k0_2.h2((DispatcherProvider) service.dispatchers.getValue(), 2, new GetDeviceInfoTask(service, null), continuation, 2);
	}

	@Override
	public final Object check3DsUrl(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		return k0_2.h2(repository.getDispatchers(), 0, new Check3DsUrlTask(repository, str, null), continuation, 3);
	}

	@Override
	public final Koin getKoin() {
		return KoinContext.getKoin();
	}

	@Override
	public final Object verifyPhoneNumber(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		return k0_2.h2(repository.getDispatchers(), 0, new VerifyPhoneNumberTask(repository, str, null), continuation, 3);
	}

	@Override
	public final Object initSso(Boolean bool, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		return k0_2.h2(repository.getDispatchers(), 0, new InitSsoTask(repository, bool, null), continuation, 3);
	}

	/**
	 * The flow is taken from the JourneyStore held in sessionStore, not from the repository.
	 */
	@Override
	public final f1_2 getUserProfileFlow() {
		return (o0_2) ((JourneyStore) this.sessionStore.getValue()).userProfileFlow.getValue();
	}

	/**
	 * Converts to UserDto first, so conversion errors surface before any task is started. This
	 * call alone uses dispatch argument 3.
	 */
	@Override
	public final Object checkClaim(UserProfile userProfile, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		UserDto dto = repository.toUserDto(userProfile);
		return k0_2.h2(repository.getDispatchers(), 3, new CheckClaimTask(repository, dto, null), continuation, 2);
	}

	@Override
	public final f1_2 getPaymentInfoFlow() {
		return (o0_2) ((JourneyStore) this.sessionStore.getValue()).paymentInfoFlow.getValue();
	}

	/**
	 * The task result is discarded and the caller gets Unit once the push completes.
	 */
	@Override
	public final Object updateUserProfile(UserProfile userProfile, kotlin.coroutines.Continuation continuation) {
		Object pushProfile = ((UserProfileRepositoryImpl) getProfileService()).pushProfile(userProfile, continuation);
		if (pushProfile == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return pushProfile;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object checkVersion(String str, kotlin.coroutines.Continuation continuation) {
		KeyValueSyncManager service = (KeyValueSyncManager) this.deviceService.getValue();
		return k0_2.h2((DispatcherProvider) service.dispatchers.getValue(), 0, new CheckVersionTask(service, str, null), continuation, 3);
	}

	/**
	 * Never suspends. The state is stored as JSON under "SSO_AUTH_STATE", and apply() updates the
	 * in-memory preferences at once while writing to disk in the background. Readers must use the
	 * same key.
	 */
	@Override
	public final Object persistSsoAuthState(SsoAuthState ssoAuthState, kotlin.coroutines.Continuation continuation) {
		JourneyStore journeyStore = (JourneyStore) ((AuthManager) ((UserProfileRepositoryImpl) getProfileService()).getSsoService()).getSessionStore();
		String json = journeyStore.getJsonMapper().a(SsoAuthState.class).e(ssoAuthState);
		journeyStore.getPreferences().edit().putString("SSO_AUTH_STATE", json).apply();
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Address calls go through the ProfileModule and its dispatchers.
	 */
	@Override
	public final Object getAddress(kotlin.coroutines.Continuation continuation) {
		ProfileModule module = (ProfileModule) this.addressRepo.getValue();
		return k0_2.h2((DispatcherProvider) module.dispatchers.getValue(), 0, new GetAddressTask(module, null), continuation, 3);
	}

	@Override
	public final Object claimMailAddress(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		Object result = k0_2.h2(repository.getDispatchers(), 2, new ClaimMailAddressTask(repository, str, null), continuation, 2);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object createUpdateAddress(Address address, kotlin.coroutines.Continuation continuation) {
		ProfileModule module = (ProfileModule) this.addressRepo.getValue();
		Object result = k0_2.h2((DispatcherProvider) module.dispatchers.getValue(), 0, new CreateUpdateAddressTask(module, address, null), continuation, 3);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Same read-modify-save pattern as the travel class setter. A missing profile is saved as
	 * null.
	 */
	@Override
	public final void setDefaultTravelCard(TravelCardType travelCardType) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		UserProfile profile = ((JourneyStore) repository.getUserProfileStore()).getUserProfile();
		if (profile != null) {
			profile.setTravelCardTypeDefault(travelCardType);
		}
		((JourneyStore) repository.getUserProfileStore()).saveUserProfile(profile);
	}

	@Override
	public final Object createPhoneNumberVerification(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		Object resendSms = k0_2.h2(repository.getDispatchers(), 0, new CreatePhoneNumberVerificationTask(repository, str, null), continuation, 3);
		if (resendSms == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return resendSms;
		}
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Reads directly from the session store, without a dispatcher switch.
	 */
	@Override
	public final Object getSsoAuthState(kotlin.coroutines.Continuation continuation) {
		JourneyStore journeyStore = (JourneyStore) ((AuthManager) ((UserProfileRepositoryImpl) getProfileService()).getSsoService()).getSessionStore();
		return journeyStore.restorePreviousAuthState();
	}

	@Override
	public final Object verifyClaim(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepositoryImpl repository = (UserProfileRepositoryImpl) getProfileService();
		return k0_2.h2(repository.getDispatchers(), 2, new VerifyClaimTask(repository, str, null), continuation, 2);
	}

	@Override
	public final Object syncUserProfile(kotlin.coroutines.Continuation continuation) {
		return ((UserProfileRepositoryImpl) getProfileService()).refreshProfile(continuation);
	}

	@Override
	public final Object deleteAddress(kotlin.coroutines.Continuation continuation) {
		ProfileModule module = (ProfileModule) this.addressRepo.getValue();
		Object result = k0_2.h2((DispatcherProvider) module.dispatchers.getValue(), 0, new DeleteAddressTask(module, null), continuation, 3);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}
}
