package oracle.sysman.emSDK.client.guiComponent.commandAdapter;

import oracle.ewt.lwAWT.LWLabel;

public class MnemonicUtils
{
    /**
     * Makes the character after the first '&' of the label's text its mnemonic, and drops the
     * '&' from the text.
     */
    public static void processMnemonic(LWLabel i_label)
    {
        String text = i_label.getText();
        int index = text.indexOf('&');

        if (index >= 0 && index < text.length() - 1)
        {
            i_label.setText(text.substring(0, index) + text.substring(index + 1));
            i_label.setMnemonicIndex(index);
        }
    }

    private MnemonicUtils()
    {
    }
}
