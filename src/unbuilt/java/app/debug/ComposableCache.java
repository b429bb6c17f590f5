/*
 * Keeps shared ComposeLambda wrappers for the ride-option, token and debug-panel content, built
 * through CursorUtil.composableLambda when the class first loads. Each field wraps one content
 * lambda from ComposeLambdaSingletons, ButtonContent, TokenContent or PanelContent, with the flag
 * false and its own int key. Callers therefore reuse one wrapper rather than creating a new one on
 * each use.
 */
package app.debug;

import cursor.CursorUtil;

import app.pager.ComposeLambdaSingletons;

import panel.PanelContent;

import runtime.ComposeLambda;

/**
 * Holds only static members; all of its state lives in the static fields.
 */
public abstract class ComposableCache {

	/**
	 * Static final, so each wrapper is created once per class loader and shared by every reader.
	 */
	public static final ComposeLambda rideOptionsLabel = CursorUtil.composableLambda(ComposeLambdaSingletons.rideOptionsContent, false, -1845891218);

	public static final ComposeLambda travelClassLabel = CursorUtil.composableLambda(ComposeLambdaSingletons.travelClassContent, false, 1689554917);

	public static final ComposeLambda travelCardLabel = CursorUtil.composableLambda(ComposeLambdaSingletons.travelCardContent, false, 1509797669);

	public static final ComposeLambda additionalTravellerLabel = CursorUtil.composableLambda(ButtonContent.additionalTravellerContent, false, 1754402268);

	public static final ComposeLambda travelClassOption = CursorUtil.composableLambda(ButtonContent.travelClassContent, false, 15014666);

	public static final ComposeLambda travelCardOption = CursorUtil.composableLambda(ButtonContent.travelCardContent, false, -1161010239);

	public static final ComposeLambda additionalChildrenOption = CursorUtil.composableLambda(ButtonContent.additionalChildrenContent, false, 1328453762);

	public static final ComposeLambda sessionLabel = CursorUtil.composableLambda(TokenContent.sessionContent, false, -2108708808);

	public static final ComposeLambda tokenLabel = CursorUtil.composableLambda(TokenContent.tokenContent, false, -1600954053);

	public static final ComposeLambda debugPanelLabel = CursorUtil.composableLambda(PanelContent.debugPanelContent, false, -844016602);

	static {
		// Runs once when the class loads; the wrapper it returns is not stored.
		CursorUtil.composableLambda(PanelContent.footerContent, false, -151667782);
	}
}
