/*
 * Moxy view state that records the openCamera command and forwards it to every attached
 * CameraWrapperView. The one-execution strategy keeps the command queued until a view runs it
 * once.
 */
package com.zenberel.delivery.ui.camera.wrapper;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.ui.camera.PhotoTypeContract;

public class CameraWrapperViewState extends MvpViewState implements CameraWrapperView {

	@Override
	public void openCamera(PhotoTypeContract photoType, boolean option) {
        OpenCameraCommand command = new OpenCameraCommand(photoType, option);

        // Lets the strategy queue the command first, so it can be replayed if no view is attached
        // yet.
        viewCommands.beforeApply(command);

        // With no attached view, the queued command waits to be applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (Iterator iterator = views.iterator(); iterator.hasNext();) {
            CameraWrapperView view = (CameraWrapperView) iterator.next();
            view.openCamera(photoType, option);
        }

        // Under the one-execution strategy, this drops the command once it has run.
        viewCommands.afterApply(command);
	}

	public class OpenCameraCommand extends ViewCommand {

		public final PhotoTypeContract photoType;
		public final boolean option;

        OpenCameraCommand(PhotoTypeContract photoType, boolean option) {
            // The tag and strategy decide how this command is stored and replayed.
            super("openCamera", OneExecutionStateStrategy.class);
			this.photoType = photoType;
            this.option = option;
        }

        @Override
        public void apply(MvpView view) {
            ((CameraWrapperView) view).openCamera(photoType, option);
        }

    }

}
