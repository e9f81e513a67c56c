package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.model.login.ServerParam;

import java.util.List;

/**
 * The server setting screen and its presenter.
 */
public interface IServerSettingContract {

    interface IServerSettingView {
        void setPresenter(IServerSettingPresenter presenter);

        String getCurAddress();

        String getCurPort();

        void setServerAddress(String curAddress);

        void setServerPort(String curAddress);

        void setServerInputAndSoftInputDisable();

        void setServerInputAndSoftInputEnable();

        void showServerSettingIllegal();

        void quitServerSetting();

        void setServerSwitchButtonState(boolean checked);

        void hideServerList();

        void showServerList(List<ServerParam> serverList);

        void showServerHistoryListEmpty();

        void showUseSpecificAppDialog();

        void showEntranceConfigFail();
    }

    interface IServerSettingPresenter {
        /**
         * Shows the server in force and whether it is the user's.
         */
        void start();

        /**
         * The user's server can be typed in while the switch is on.
         */
        void onSwitchChanged(boolean on);

        /**
         * Shows the servers set before, or that there are none.
         */
        void onHistoryClick();

        void onHistorySelected(ServerParam server);

        /**
         * Leaves the screen: on, the server in the view is checked, tried and saved; off, the
         * default server comes back.
         */
        void onBack(boolean on);
    }
}
