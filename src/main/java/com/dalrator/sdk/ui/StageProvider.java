package com.dalrator.sdk.ui;

import com.dalrator.sdk.ui.stage.base.Stage;

/**
 * Gives the stage activity a module type opens in; the engine starts that stage's class.
 */
public class StageProvider {

	public Stage defaultStage() {
		return new Stage();
	}

	public Stage alternateStage() {
		return new Stage();
	}
}
