/*
 * Ties MemberFragment to BasePresenter and declares no members of its own.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.fragment.main.MemberFragment;

public class MemberFragmentPresenter extends BasePresenter<MemberFragment> {
}
