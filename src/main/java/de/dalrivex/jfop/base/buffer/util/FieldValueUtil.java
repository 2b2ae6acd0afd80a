package de.dalrivex.jfop.base.buffer.util;

import de.dalrivex.jfop.base.buffer.ReadableBuffer;

/**
 * 
 * Util for field operations.
 * 
 */
public class FieldValueUtil {

    /**
     * Returns the current language specific description.
     * 
     * @param buffer the buffer to be accessed
     * @return outputlanguage assigned english- or german-description depending on application language
     */
    public static String getDescrOutLang(final ReadableBuffer buffer, final boolean fallbackToOperLang) {
        // English mode uses the English field names, otherwise the German ones.
        String nameaspr = buffer.isEnglish() ? "descrOutLang" : "nameaspr";
        String namebspr = buffer.isEnglish() ? "descrOperLang" : "namebspr";
        if (buffer.isVarDefined(nameaspr)) {
            // has output lang
            String value = buffer.getStringValue(nameaspr);
            // A null or empty output-language value is replaced by the operation-language value
            // only when fallbackToOperLang is set. Otherwise it is returned as it is.
            if (fallbackToOperLang && (value == null || value.length() == 0)) {
                // has no output lang -> fallback to operation lang
                return buffer.getStringValue(namebspr);
            }
            return value;
        }
        // no language variant available -> return base description 
        return buffer.getStringValue(buffer.isEnglish() ? "descr" : "name");
    }
}
