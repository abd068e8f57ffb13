/*
 * Binds the base presenter to the phonetic list screen without adding any requests of its own.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.ui.PhoneticListActivity;

public class PhoneticListPresenter extends BasePresenter<PhoneticListActivity> {
}
