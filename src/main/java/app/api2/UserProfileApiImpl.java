/*
 * Implements both profile API interfaces as a thin facade. It resolves its collaborators from Koin
 * on first use and hands each call to one of them. Most suspending operations go to the profile
 * repository, either directly, through a standalone coroutine function or through a loader built
 * per call. Device info and version checks go to the key-value sync manager. The cached profile,
 * the payment and profile flows and the SSO auth state are read from or written to the journey
 * store. Suspending methods take a Continuation and return either a result or the
 * COROUTINE_SUSPENDED marker.
 */
package app.api2;

import org.koin.core.Koin;

import app.di3.KoinContext;


import de.db.dbs.traviolib.api.v1.UserProfileApi;
import de.db.dbs.traviolib.api.v1.UserProfileThirdPartyApi;
import de.db.dbs.traviolib.api.v1.model.Address;
import de.db.dbs.traviolib.api.v1.model.PaymentInfo;
import de.db.dbs.traviolib.api.v1.model.SsoAuthState;
import de.db.dbs.traviolib.api.v1.model.TravelCardType;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;
import de.db.dbs.traviolib.api.v1.model.UserProfile;
import de.db.dbs.traviolib.internal.remote.journey.dto.UserDto;

import app.keyvalue.sync.DeviceInfoJob;
import app.keyvalue.sync.KeyValueSyncManager;
import app.keyvalue.sync.VersionCheckJob;

import marketing.MarketingMailState;

import app.payment2.AddressDeleteCoroutineKt;
import app.payment2.AddressGetCoroutineKt;
import app.payment2.AddressUpdateCoroutineKt;
import app.payment2.ClaimStatusCoroutineKt;
import app.payment2.FetchClaimStatusKt;
import app.payment2.FetchUserProfileRemoteKt;
import app.payment2.InitSsoCoroutineKt;
import app.payment2.Payment3DsCoroutineKt;
import app.payment2.PaymentUrlLoader;
import app.payment2.ProfileModule;
import app.payment2.ResendSmsCoroutineKt;
import app.payment2.SmsCoroutineKt;
import app.payment2.SyncDeviceStatusCoroutineKt;
import app.payment2.SyncPaymentInfoCoroutineKt;
import app.payment2.UpdateUserProfileCoroutineKt;
import app.payment2.UserProfileRepository;

import app.storage2.JourneyStore;

import kotlinx.coroutines.flow.StateFlow;

public final class UserProfileApiImpl implements app.di3.KoinComponent, UserProfileApi, UserProfileThirdPartyApi {

	/**
	 * Each field holds a kotlin.Lazy set up in the constructor, so nothing is resolved until
	 * getValue is first called, and the cast to a concrete type happens at every use.
	 */
	public final kotlin.Lazy addressRepo;
	public final kotlin.Lazy deviceService;
	public final kotlin.Lazy profileService;
	public final kotlin.Lazy sessionStore;


	/**
	 * SYNCHRONIZED mode runs each resolver under a lock on the first getValue, so concurrent first
	 * calls still share one instance per field. Each KoinResolver receives this component and its
	 * own integer argument.
	 */
	public UserProfileApiImpl() {
		kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.SYNCHRONIZED;
		this.profileService = kotlin.LazyKt.lazy(mode, new KoinResolver(this, 2));
		this.addressRepo = kotlin.LazyKt.lazy(mode, new KoinResolver(this, 3));
		this.deviceService = kotlin.LazyKt.lazy(mode, new KoinResolver(this, 4));
		this.sessionStore = kotlin.LazyKt.lazy(mode, new KoinResolver(this, 5));
	}

	/**
	 * This is the only accessor for profileService. Callers cast the result to
	 * UserProfileRepository; binding another ProfileSource type would make them
	 * throw ClassCastException.
	 */
	public final UserProfileRepository getProfileService() {
		// If resolution throws, the exception reaches the caller and the lazy stays uninitialized,
		// so the next call tries again.
		return (UserProfileRepository) this.profileService.getValue();
	}

	@Override
	public final void setDefaultTravelClassType(TravelClassType travelClassType) {
		UserProfileRepository repository = getProfileService();
		// The stored profile is changed in place and written back through the same store. When
		// none is stored, the setter is skipped and saveUserProfile receives null.
		UserProfile profile = ((JourneyStore) this.sessionStore.getValue()).getUserProfile();
		if (profile != null) {
			profile.setTravelerClassDefault(travelClassType);
		}
		((JourneyStore) this.sessionStore.getValue()).saveUserProfile(profile);
	}

	@Override
	public final Object initUserProfile(UserProfile userProfile, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		// The profile is converted to the transport DTO first, and both the DTO and the original
		// object go to the update coroutine.
		UserDto dto = repository.toUserDto(userProfile);
		Object result = UpdateUserProfileCoroutineKt.updateUserProfileCoroutine(repository, dto, userProfile, continuation);
		// If the update suspends, its marker is passed up so this call suspends too; otherwise its
		// return value is dropped and Unit is returned. For example, an update that finishes at
		// once yields Unit here, whatever it produced. The same pattern recurs in the other
		// Unit-returning methods below.
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object getPaymentUrl(PaymentInfo.PaymentType paymentType, String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		// A fresh loader is built per call from the repository, the string and the payment type.
		// Its load result is returned unchanged, including a suspension marker.
		return new PaymentUrlLoader(repository, str, paymentType).load(continuation);
	}

	@Override
	public final Object getPaymentInfo(kotlin.coroutines.Continuation continuation) {
		// The repository's result is returned as is, so callers get either its value or the
		// suspension marker.
		return getProfileService().runInScope(continuation);
	}

	@Override
	public final Object claimPhoneNumber(kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		// Goes to the device-status sync coroutine. Only suspension is passed on, and its value
		// becomes Unit.
		Object result = SyncDeviceStatusCoroutineKt.syncDeviceStatusCoroutine(repository, continuation);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object syncPaymentInfo(kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		Object result = SyncPaymentInfoCoroutineKt.syncPaymentInfoCoroutine(repository, continuation);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object getSsoProfile(kotlin.coroutines.Continuation continuation) {
		return getProfileService().fetchPreAuthProfile(continuation);
	}

	@Override
	public final Object setMarketingMailState(MarketingMailState marketingMailState, kotlin.coroutines.Continuation continuation) {
		Object updateMarketingConsent = getProfileService().updateMarketingConsent(marketingMailState, continuation);
		if (updateMarketingConsent == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return updateMarketingConsent;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object getDeviceInfo(kotlin.coroutines.Continuation continuation) {
		// Served by the key-value sync manager rather than the profile repository, through a job
		// created per call whose result is returned unchanged.
		KeyValueSyncManager service = (KeyValueSyncManager) this.deviceService.getValue();
		return new DeviceInfoJob(service).run(continuation);
	}

	@Override
	public final Object check3DsUrl(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		return Payment3DsCoroutineKt.payment3Ds(repository, str, continuation);
	}

	@Override
	public final Koin getKoin() {
		// Returns the container held by KoinContext, which satisfies the KoinComponent contract.
		return KoinContext.getKoin();
	}

	@Override
	public final Object verifyPhoneNumber(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		return FetchClaimStatusKt.fetchClaimStatus(repository, str, continuation);
	}

	@Override
	public final Object initSso(Boolean bool, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		return InitSsoCoroutineKt.initSsoCoroutine(repository, bool, continuation);
	}

	@Override
	public final StateFlow getUserProfileFlow() {
		// The flow is created lazily inside the journey store on first access. The cast assumes
		// that lazy holds a StateFlow, and getPaymentInfoFlow makes the same assumption.
		return (StateFlow) ((JourneyStore) this.sessionStore.getValue()).userProfileSubjectLazy.getValue();
	}

	@Override
	public final Object checkClaim(UserProfile userProfile, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		// Unlike initUserProfile, only the DTO is passed on, and the claim result is returned
		// unchanged.
		UserDto dto = repository.toUserDto(userProfile);
		return ClaimStatusCoroutineKt.checkClaim(repository, dto, continuation);
	}

	@Override
	public final StateFlow getPaymentInfoFlow() {
		return (StateFlow) ((JourneyStore) this.sessionStore.getValue()).paymentInfoSubjectLazy.getValue();
	}

	@Override
	public final Object updateUserProfile(UserProfile userProfile, kotlin.coroutines.Continuation continuation) {
		Object pushProfile = getProfileService().pushProfile(userProfile, continuation);
		if (pushProfile == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return pushProfile;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object checkVersion(String str, kotlin.coroutines.Continuation continuation) {
		KeyValueSyncManager service = (KeyValueSyncManager) this.deviceService.getValue();
		// The string goes to a version-check job built on the sync manager per call, and its
		// result is returned unchanged.
		return new VersionCheckJob(service, str).run(continuation);
	}

	@Override
	public final Object persistSsoAuthState(SsoAuthState ssoAuthState, kotlin.coroutines.Continuation continuation) {
		JourneyStore journeyStore = (JourneyStore) this.sessionStore.getValue();
		// The state is serialized with the store's JSON mapper and saved under the SSO_AUTH_STATE
		// preference key. No step here suspends, so Unit is returned directly once the edit is
		// applied.
		String json = journeyStore.getJsonMapper().adapter(SsoAuthState.class).toJson(ssoAuthState);
		journeyStore.getPreferences().edit().putString("SSO_AUTH_STATE", json).apply();
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object getAddress(kotlin.coroutines.Continuation continuation) {
		return AddressGetCoroutineKt.getAddress(getProfileService(), continuation);
	}

	@Override
	public final Object claimMailAddress(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		Object result = SmsCoroutineKt.claimUserByMail(repository, str, continuation);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object createUpdateAddress(Address address, kotlin.coroutines.Continuation continuation) {
		// The address goes straight to the update coroutine, and as in initUserProfile its value
		// is replaced by Unit.
		Object result = AddressUpdateCoroutineKt.updateAddress(getProfileService(), address, continuation);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final void setDefaultTravelCard(TravelCardType travelCardType) {
		UserProfileRepository repository = getProfileService();
		// Same read, change and save sequence as setDefaultTravelClassType, applied to the default
		// travel card.
		UserProfile profile = ((JourneyStore) this.sessionStore.getValue()).getUserProfile();
		if (profile != null) {
			profile.setTravelCardTypeDefault(travelCardType);
		}
		((JourneyStore) this.sessionStore.getValue()).saveUserProfile(profile);
	}

	@Override
	public final Object createPhoneNumberVerification(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		// Delegates to the resend-SMS coroutine with the string, and only suspension is passed up.
		Object resendSms = ResendSmsCoroutineKt.resendSms(repository, str, continuation);
		if (resendSms == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return resendSms;
		}
		return kotlin.Unit.INSTANCE;
	}

	@Override
	public final Object getSsoAuthState(kotlin.coroutines.Continuation continuation) {
		JourneyStore journeyStore = (JourneyStore) this.sessionStore.getValue();
		// The value is read directly from the store with no suspending call, so this method
		// returns it without ever suspending.
		return journeyStore.getSsoAuthState();
	}

	@Override
	public final Object verifyClaim(String str, kotlin.coroutines.Continuation continuation) {
		UserProfileRepository repository = getProfileService();
		// Delegates to the remote profile fetch with the string and returns its result or marker
		// unchanged.
		return FetchUserProfileRemoteKt.fetchUserProfileRemote(repository, str, continuation);
	}

	@Override
	public final Object syncUserProfile(kotlin.coroutines.Continuation continuation) {
		// The repository's refresh result is returned as is, so callers see either its value or
		// the suspension marker.
		return getProfileService().refreshProfile(continuation);
	}

	@Override
	public final Object deleteAddress(kotlin.coroutines.Continuation continuation) {
		// Like createUpdateAddress, only suspension is passed up, and the delete result becomes
		// Unit.
		Object result = AddressDeleteCoroutineKt.deleteAddress(getProfileService(), continuation);
		if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return kotlin.Unit.INSTANCE;
	}
}
