package app.search;

import kotlin.ResultKt;

/**
 * Keeps search bar focus and the keyboard in step with the drawer's current position.
 */
public final class SearchBarFocusEffect extends suspending.SuspendLambda implements kotlin.jvm.functions.Function2 {
	public final app.compose.PanelState drawerState;
	public final androidx.compose.ui.platform.c1_2 hostView;
	public final tracking.FocusTarget searchBarState;

	public SearchBarFocusEffect(app.compose.PanelState panelState, androidx.compose.ui.platform.c1_2 hostView, tracking.FocusTarget searchBarState, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.drawerState = panelState;
		this.hostView = hostView;
		this.searchBarState = searchBarState;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
		SearchBarFocusEffect focusEffect = (SearchBarFocusEffect) create((concurrent.CoroutineScope) obj, continuation);
		core.Unit unit = core.Unit.INSTANCE;
		focusEffect.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		androidx.compose.ui.platform.c1_2 hostView = this.hostView;
		tracking.FocusTarget searchBarState = this.searchBarState;
		return new SearchBarFocusEffect(drawerState, hostView, searchBarState, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		intrinsics.CoroutineSingletons coroutineSuspended = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		app.compose.SheetPosition nullState = null;
		app.compose.SwipeState drawer = drawerState;
		app.compose.SheetPosition drawerValue = drawer != null ? (app.compose.SheetPosition) drawer.currentValue() : null;
		app.compose.SheetPosition hiddenValue = app.compose.SheetPosition.Hidden;
		androidx.compose.ui.platform.c1_2 hostView = this.hostView;
		// A null drawer gives null, so neither branch runs. Positions other than Hidden and
		// Expanded leave focus and keyboard alone.
		if (drawerValue == hiddenValue) {
			if (hostView != null) {
				hostView.a();
			}
		} else if ((drawer != null ? (app.compose.SheetPosition) drawer.currentValue() : nullState) == app.compose.SheetPosition.Expanded) {
			// Focus is requested even without a host view; only the keyboard request needs one.
			searchBarState.requestFocus();
			if (hostView != null) {
				input.ClockProvider hostHolder = hostView.a;
				// Only ask for the keyboard while an input session is active.
				if (hostHolder.session.get() != null) {
					((input.AppSettings) hostHolder.service).commands.trySend(input.KeyboardCommand.ShowKeyboard);
				}
			}
		}
		return core.Unit.INSTANCE;
	}
}
