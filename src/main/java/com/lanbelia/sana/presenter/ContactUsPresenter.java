/*
 * Binds ContactUsActivity to the shared BasePresenter base without adding members.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.ui.ContactUsActivity;

public class ContactUsPresenter extends BasePresenter<ContactUsActivity> {
}
