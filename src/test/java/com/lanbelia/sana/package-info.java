/**
 * NATIVE graphics for every test in the package: real rendering (screenshots, real bitmap
 * decoding) and one Robolectric sandbox for all test classes instead of one per graphics mode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.lanbelia.sana;

import org.robolectric.annotation.GraphicsMode;
