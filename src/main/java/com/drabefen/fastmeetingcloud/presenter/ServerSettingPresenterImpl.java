/*
 * Drives the server-setting screen. start loads the current server and switch state into the view,
 * the switch enables or disables the inputs, and onBack either falls back to the default server or
 * validates the typed address and port. A valid pair is cached on ServerManager and then checked
 * by an entrance-config request. Only success saves it and puts it at the front of the history,
 * which is kept as JSON in shared preferences; failure restores the last config.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;
import com.drabefen.manager.application.ApplicationInstance;
import com.drabefen.manager.model.EntranceConfigModel;
import com.drabefen.manager.server.ServerManager;
import com.drabefen.manager.util.ShareUtil;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Sets the meeting server: a server is in force once its entrance config has been had from it; the
 * servers set so are kept in a history, newest first.
 */
public class ServerSettingPresenterImpl implements IServerSettingContract.IServerSettingPresenter {
    private static final String HISTORY_KEY = "server_history";
    /**
     * addHistory trims the list to this many entries by dropping the oldest ones at the end.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * Dot-separated labels of letters, digits and hyphens, each starting and ending with a letter
     * or digit: 'meet.example-1.com' matches, 'a-.com' does not.
     */
    private static final Pattern HOST_NAME =
            Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");
    private static final Pattern IPV4 =
            Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private final IServerSettingContract.IServerSettingView view;

    public ServerSettingPresenterImpl(IServerSettingContract.IServerSettingView view) {
        this.view = view;
        // The presenter registers itself with the view at construction, so the view can call it
        // back at once.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        ServerManager serverManager = ServerManager.getInstance();
        view.setServerAddress(serverManager.getServerAddress());
        view.setServerPort(serverManager.getServerPort());
        view.setServerSwitchButtonState(serverManager.isUserServerSetting());
        // Applies the input state for the saved switch position without waiting for the user to
        // toggle it.
        onSwitchChanged(serverManager.isUserServerSetting());
    }

    @Override
    public void onSwitchChanged(boolean on) {
        if (on) {
            view.setServerInputAndSoftInputEnable();
        } else {
            view.setServerInputAndSoftInputDisable();
            view.hideServerList();
        }
    }

    @Override
    public void onHistoryClick() {
        List<ServerParam> history = getHistory();
        if (history.isEmpty()) {
            view.showServerHistoryListEmpty();
        } else {
            view.showServerList(history);
        }
    }

    @Override
    public void onHistorySelected(ServerParam server) {
        view.setServerAddress(server.getAddress());
        view.setServerPort(server.getPort());
        view.hideServerList();
    }

    @Override
    public void onBack(boolean on) {
        ServerManager serverManager = ServerManager.getInstance();
        if (!on) {
            serverManager.useDefaultServer();
            view.quitServerSetting();
            return;
        }
        // Both fields are trimmed, so surrounding spaces neither fail validation nor get saved or
        // stored in the history.
        String address = view.getCurAddress().trim();
        String port = view.getCurPort().trim();
        if (!isLegalAddress(address) || !isLegalPort(port)) {
            view.showServerSettingIllegal();
            return;
        }
        // The server is cached ahead of the request: on success saveUserServer keeps it, and on
        // failure resetServerByLastConfig undoes it.
        serverManager.setServerToCache(address, port);
        EntranceConfigModel.getInstance().requestEntranceConfig(new EntranceConfigNotify() {
            @Override
            public void onEntranceConfigRep(String access_address, String dispatcher, String sinstance) {
                serverManager.saveUserServer(address, port);
                addHistory(new ServerParam(address, port));
                view.quitServerSetting();
            }

            @Override
            public void onEntranceConfigFailed(int ret) {
                serverManager.resetServerByLastConfig();
                // This one code gets its own dialog; any other code shows the generic failure
                // message.
                if (ret == ENTRANCE_CONFIG_NEED_LOW_VERSION) {
                    view.showUseSpecificAppDialog();
                } else {
                    view.showEntranceConfigFail();
                }
            }
        });
    }

    /**
     * An IPv4 address, or a host name when it is not made of digits and dots alone.
     */
    static boolean isLegalAddress(String address) {
        return address.matches("[\\d.]+") ? IPV4.matcher(address).matches() : HOST_NAME.matcher(address).matches();
    }

    static boolean isLegalPort(String port) {
        // The digit check runs first, so parseInt only sees up to five digits and cannot overflow;
        // '0' and '65536' fail the range, and '' fails the regex.
        return port.matches("\\d{1,5}") && Integer.parseInt(port) >= 1 && Integer.parseInt(port) <= 65535;
    }

    private static Context context() {
        return ApplicationInstance.getInstance().getApplicationContext();
    }

    public static List<ServerParam> getHistory() {
        List<ServerParam> history = new Gson().fromJson(ShareUtil.getString(context(), HISTORY_KEY, "[]"),
                new TypeToken<List<ServerParam>>() { }.getType());
        // Gson returns null for an empty or 'null' stored value, so the result is a list even
        // then.
        return history != null ? history : new ArrayList<>();
    }

    private static void addHistory(ServerParam server) {
        List<ServerParam> history = getHistory();
        // Removing the equal entry first moves a reused server to the front instead of listing it
        // twice: [B, A, C] plus A gives [A, B, C].
        history.remove(server);
        history.add(0, server);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        ShareUtil.setShare(context(), HISTORY_KEY, new Gson().toJson(history));
    }
}
