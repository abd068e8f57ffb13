/*
 * Adds nothing to BasePresenter and extends it without a type argument.
 */
package com.lanbelia.sana.presenter;

import com.lanbelia.sana.base.BasePresenter;

public class EmptyPresenter extends BasePresenter {
}
