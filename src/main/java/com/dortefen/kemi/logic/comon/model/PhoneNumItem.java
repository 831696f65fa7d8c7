package com.dortefen.kemi.logic.comon.model;

/**
 * One phone number offered for choosing, with its label and whether it is the chosen one.
 */
public class PhoneNumItem {
    private final String label;
    private final String phone;
    private boolean checked;

    public PhoneNumItem(String label, String phone) {
        this.label = label;
        this.phone = phone;
    }

    public String getLabel() {
        return label;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
