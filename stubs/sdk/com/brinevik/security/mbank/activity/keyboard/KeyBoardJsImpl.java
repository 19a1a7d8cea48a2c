// Stand-in for the bank SDK's KeyBoardJsImpl: told by AllKeyToBoard after each key
// press. With isPwd false, inputValue is the typed text; with isPwd true (an
// encrypting keyboard) it is the text encrypted with the keyboard's key, and
// currentLength is the number of characters typed.
package com.brinevik.security.mbank.activity.keyboard;

public interface KeyBoardJsImpl {

	void updateDigitNumber(StringBuffer inputValue, int currentLength, boolean isPwd);
}
