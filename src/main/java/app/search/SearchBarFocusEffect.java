/*
 * Coroutine body that keeps search-bar focus and the software keyboard in step with a modal bottom
 * sheet. invoke builds a fresh copy through create, bound to the same sheet, keyboard controller
 * and focus requester, and runs it at once. When the sheet is hidden, the keyboard is hidden. When
 * it is expanded, the search bar takes focus and the keyboard is shown. Any other sheet value
 * changes nothing.
 */
package app.search;

import kotlin.ResultKt;

public final class SearchBarFocusEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
	public final androidx.compose.material.ModalBottomSheetState drawerState;
	public final androidx.compose.ui.platform.SoftwareKeyboardController hostView;
	public final androidx.compose.ui.focus.FocusRequester searchBarState;

	public SearchBarFocusEffect(androidx.compose.material.ModalBottomSheetState panelState, androidx.compose.ui.platform.SoftwareKeyboardController hostView, androidx.compose.ui.focus.FocusRequester searchBarState, kotlin.coroutines.Continuation continuation) {
		super(2, continuation);
		this.drawerState = panelState;
		this.hostView = hostView;
		this.searchBarState = searchBarState;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
		SearchBarFocusEffect focusEffect = (SearchBarFocusEffect) create((kotlinx.coroutines.CoroutineScope) obj, continuation);
		kotlin.Unit unit = kotlin.Unit.INSTANCE;
		// The result of invokeSuspend is dropped and Unit returned; this holds because the body
		// never suspends.
		focusEffect.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
		androidx.compose.ui.platform.SoftwareKeyboardController hostView = this.hostView;
		androidx.compose.ui.focus.FocusRequester searchBarState = this.searchBarState;
		return new SearchBarFocusEffect(drawerState, hostView, searchBarState, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(obj);
		androidx.compose.material.ModalBottomSheetValue nullState = null;
		androidx.compose.material.ModalBottomSheetState drawer = drawerState;
		// A null sheet gives a null value, which matches neither Hidden nor Expanded, so the body
		// then does nothing.
		androidx.compose.material.ModalBottomSheetValue drawerValue = drawer != null ? drawer.getCurrentValue() : null;
		androidx.compose.material.ModalBottomSheetValue hiddenValue = androidx.compose.material.ModalBottomSheetValue.Hidden;
		androidx.compose.ui.platform.SoftwareKeyboardController hostView = this.hostView;
		if (drawerValue == hiddenValue) {
			if (hostView != null) {
				hostView.hide();
			}
		} else if ((drawer != null ? drawer.getCurrentValue() : nullState) == androidx.compose.material.ModalBottomSheetValue.Expanded) {
			// Focus is requested even when no keyboard controller is present; only the show step
			// is skipped then.
			searchBarState.requestFocus();
			if (hostView != null) {
				// The controller asks for the keyboard only while an input session is active.
				hostView.show();
			}
		}
		return kotlin.Unit.INSTANCE;
	}
}
