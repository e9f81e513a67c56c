/*
 * Binds IssueActivity's two buttons and logo from a source view, the window's decor view by
 * default, and clears them on unbind. findRequiredViewAsType throws if a view ID is missing or has
 * the wrong type.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

public class IssueActivity_ViewBinding implements Unbinder {
    private IssueActivity target;

    public IssueActivity_ViewBinding(IssueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IssueActivity_ViewBinding(IssueActivity target, View source) {
        this.target = target;

        target.btnIssueJoinMeeting = Utils.findRequiredViewAsType(source, R.id.btn_issue_join_meeting, "field 'btnIssueJoinMeeting'", Button.class);
        target.btnIssueLogin = Utils.findRequiredViewAsType(source, R.id.btn_issue_login, "field 'btnIssueLogin'", Button.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        IssueActivity target = this.target;
        // The target is nulled after the first unbind, so a second call throws rather than
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnIssueJoinMeeting = null;
        target.btnIssueLogin = null;
        target.ivLogo = null;
    }
}
