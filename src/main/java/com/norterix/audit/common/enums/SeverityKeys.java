/*
 * Assigns integer codes to severity levels and looks a level up by code, failing with a message
 * that lists every permitted code.
 */
package com.norterix.audit.common.enums;

/**
 * Enum to serialize severity codes.
 */
public enum SeverityKeys {
    INFO(0), ERROR(1), WARNING(2);

    private int code;

    SeverityKeys(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Unlike the event enums, an unknown code raises an exception; get(5) throws "Unexpected
     * error. Key 5 not found; only 0[INFO] 1[ERROR] 2[WARNING] permitted!".
     */
    public static SeverityKeys get(long code) throws Exception {
        SeverityKeys[] list = values();
        for (int i=0; i<list.length; i++)
            if (code == list[i].getCode())
                return list[i];
        StringBuffer errorMessage = new StringBuffer("Unexpected error. Key "+code+" not found; only ");
        list = values();
        for (int i=0; i<list.length; i++)
            errorMessage.append(list[i].getCode()+"["+list[i].name()+"] ");
        errorMessage.append("permitted!");
        throw new Exception(errorMessage.toString());
    }
}
