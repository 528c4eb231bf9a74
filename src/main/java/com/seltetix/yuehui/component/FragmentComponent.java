/*
 * Declares the injection entry points for the app's screen fragments. Each overload takes one
 * concrete fragment type and fills in that fragment's dependencies.
 */
package com.seltetix.yuehui.component;

import com.seltetix.yuehui.ui.indent.fragment.MyIndentFragment;
import com.seltetix.yuehui.ui.main.fragment.IndentFragment;
import com.seltetix.yuehui.ui.main.fragment.MoodFragment;
import com.seltetix.yuehui.ui.main.fragment.VicinityFragment;
import com.seltetix.yuehui.ui.main.fragment.child.IndentContentFragment;
import com.seltetix.yuehui.ui.main.fragment.child.MoodContentFragment;
import com.seltetix.yuehui.ui.session.fragment.AddFriendsFragment;
import com.seltetix.yuehui.ui.session.fragment.InvitationMessageFragment;
import com.seltetix.yuehui.ui.session.fragment.RecentContactFragment;
import com.seltetix.yuehui.ui.session.fragment.child.FriendsCommonFragment;
import com.seltetix.yuehui.ui.session.fragment.child.FriendsContentFragment;
import com.seltetix.yuehui.ui.system.fragment.AccountSafeFragment;
import com.seltetix.yuehui.ui.system.fragment.BlacklistFragment;
import com.seltetix.yuehui.ui.system.fragment.ModifyPasswordFragment;
import com.seltetix.yuehui.ui.system.fragment.PrivacyFragment;
import com.seltetix.yuehui.ui.verify.fragment.CarInfoFragment;
import com.seltetix.yuehui.ui.verify.fragment.RealNameFragment;
import com.seltetix.yuehui.ui.verify.fragment.UploadPaperworkFragment;

/**
 * Overloads are chosen at compile time by the argument's static type, so a fragment held only
 * through a base type matches none of these methods. Each concrete fragment needs its own entry.
 */
public interface FragmentComponent {

    void inject(VicinityFragment fragment);
    void inject(IndentFragment fragment);
    void inject(IndentContentFragment fragment);
    void inject(MoodFragment fragment);
    void inject(MoodContentFragment fragment);
    void inject(RecentContactFragment fragment);
    void inject(InvitationMessageFragment fragment);
    void inject(FriendsContentFragment fragment);
    void inject(AddFriendsFragment fragment);
    void inject(FriendsCommonFragment fragment);
    void inject(BlacklistFragment fragment);
    void inject(PrivacyFragment fragment);
    void inject(MyIndentFragment fragment);
    void inject(CarInfoFragment fragment);
    void inject(RealNameFragment fragment);
    void inject(UploadPaperworkFragment fragment);
    void inject(AccountSafeFragment fragment);
    /**
     * Every method added here must also be implemented by each implementing class, or those
     * classes stop compiling.
     */
    void inject(ModifyPasswordFragment fragment);
}
