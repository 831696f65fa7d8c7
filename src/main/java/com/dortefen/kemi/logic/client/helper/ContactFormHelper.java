/*
 * Builds and checks the field lists of the new-contact form. getDefaultFields gives six empty
 * fields, and buildFieldsFromMap fills the same layout from the scanner's resultMap, with one item
 * per phone number. Both use ContactFieldFactory, in the order name, phone(s), email,
 * organization, position, address. validateFields checks a list like this and shows a dialog for
 * the first problem it finds.
 */
package com.dortefen.kemi.logic.client.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.kemi.Constant.Data.DataType;
import com.dortefen.kemi.logic.client.model.DataItem;
import com.dortefen.kemi.unit.dialog.AlertDialogManager;
import com.dortefen.mislibs.sjbbase.util.PasswordValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactFormHelper {

    public static ArrayList<DataItem> getDefaultFields() {
        ArrayList<DataItem> datas = new ArrayList<DataItem>();
        DataItem nameItem = ContactFieldFactory.createFieldByType(DataType.Name.ordinal());
        DataItem phoneItem = ContactFieldFactory.createFieldByType(DataType.Phone.ordinal());
        DataItem emailItem = ContactFieldFactory.createFieldByType(DataType.Email.ordinal());
        DataItem organizationItem = ContactFieldFactory.createFieldByType(DataType.Organization.ordinal());
        DataItem positionItem = ContactFieldFactory.createFieldByType(DataType.Position.ordinal());
        DataItem addressItem = ContactFieldFactory.createFieldByType(DataType.Address.ordinal());
        datas.add(nameItem);
        datas.add(phoneItem);
        datas.add(emailItem);
        datas.add(organizationItem);
        datas.add(positionItem);
        datas.add(addressItem);
        return datas;
    }

    /**
     * 验证姓名和电话是否为空，以及邮箱格式
     */
    public static boolean validateFields(Context context, List<DataItem> dataItems) {
        // Returns false with a dialog on the first blank name or malformed non-empty email. After
        // the loop it requires at least one non-blank phone. An empty email passes, and a list
        // without a Name item skips the name check.
        boolean hasValidate = false; // 是否通过验证

        boolean hasPhone = false; // 是否有电话
        for (DataItem dataItem : dataItems) {
            if (dataItem.data.getTypeId() == DataType.Name.ordinal()) {
                if (dataItem.value == null || dataItem.value.trim().isEmpty()) {
                    AlertDialogManager.getInstance().showSimpleDialog(context, "温馨提示", "姓名和电话不能为空！");
                    return hasValidate;
                }
            } else if (dataItem.data.getTypeId() == DataType.Email.ordinal()) {
                if (dataItem.value != null && !dataItem.value.trim().isEmpty() && !PasswordValidator.isEmailValid(dataItem.value.trim())) {
                    AlertDialogManager.getInstance().showSimpleDialog(context, "温馨提示", "邮箱格式错误！");
                    return hasValidate;
                }
            } else if (dataItem.data.getTypeId() == DataType.Phone.ordinal()) {
                // TextUtils.isEmpty handles null; the trimmed check also rejects phones made only
                // of spaces.
                if (!TextUtils.isEmpty(dataItem.value) && !dataItem.value.trim().isEmpty()) {
                    hasPhone = true;
                }
            }
        }
        if (!hasPhone) {
            AlertDialogManager.getInstance().showSimpleDialog(context, "温馨提示", "姓名和电话不能为空！");
        } else {
            hasValidate = true;
        }
        return hasValidate;
    }

    /**
     * 从图片识别map数据中获取字段列表
     */
    public static ArrayList<DataItem> buildFieldsFromMap(Map<String, String> map) {
        // 获取个人手机电话列表
        String[] personalPhones = null;
        // Phone entries are comma-joined by ScanResultHandler, so splitting restores the separate
        // numbers.
        String fieldValue = map.get(BusinessCardScanner.PERSONAL_PHONE);
        if (fieldValue != null) {
            try {
                personalPhones = fieldValue.split(",");
            } catch (Exception e) {
                //ignore
            }
        }

        // 获取公司电话列表
        String[] workPhones = null;
        fieldValue = map.get(BusinessCardScanner.WORK_PHONE);
        if (fieldValue != null) {
            try {
                workPhones = fieldValue.split(",");
            } catch (Exception e) {
                //ignore
            }
        }

        // 合并手机号
        List<String> phones = new ArrayList<String>();
        // At most three personal phones are kept and empty pieces are skipped; work phones are
        // added after them with no limit. Example: personal "a,,b,c,d" and work "e" give a, b, c,
        // e.
        if (personalPhones != null && personalPhones.length > 0) {
            for (String phone : personalPhones) {
                if (phone != null && !phone.isEmpty()) {
                    phones.add(phone);
                    if (phones.size() >= 3) {
                        break;
                    }
                }
            }
        }
        if (workPhones != null && workPhones.length > 0) {
            for (String phone : workPhones) {
                if (phone != null && !phone.isEmpty()) {
                    phones.add(phone);
                }
            }
        }

        // 获取其余字段数据
        fieldValue = map.get(BusinessCardScanner.NAME);
        String name = "";
        if (fieldValue != null) {
            name = fieldValue;
        }

        ArrayList<DataItem> datas = new ArrayList<DataItem>();
        DataItem nameItem = ContactFieldFactory.createFieldWithValue(DataType.Name.ordinal(), name);
        datas.add(nameItem);

        // At least one phone item is always added, empty if the scan found no number.
        if (!phones.isEmpty()) {
            for (String phone : phones) {
                DataItem phoneItem = ContactFieldFactory.createFieldWithValue(DataType.Phone.ordinal(), phone);
                datas.add(phoneItem);
            }
        } else {
            DataItem phoneItem = ContactFieldFactory.createFieldWithValue(DataType.Phone.ordinal(), "");
            datas.add(phoneItem);
        }

        fieldValue = map.get(BusinessCardScanner.EMAIL);
        DataItem emailItem = ContactFieldFactory.createFieldWithValue(DataType.Email.ordinal(), fieldValue == null ? "" : fieldValue);

        fieldValue = map.get(BusinessCardScanner.ORGANIZATION);
        DataItem organizationItem = ContactFieldFactory.createFieldWithValue(DataType.Organization.ordinal(), fieldValue == null ? "" : fieldValue);

        fieldValue = map.get(BusinessCardScanner.POSITION);
        DataItem positionItem = ContactFieldFactory.createFieldWithValue(DataType.Position.ordinal(), fieldValue == null ? "" : fieldValue);

        // ADDRESS shares its key with WORK_ADDRESS, so this is the address with any postal code
        // removed; POSTAL_CODE is not read.
        fieldValue = map.get(BusinessCardScanner.ADDRESS);
        DataItem addressItem = ContactFieldFactory.createFieldWithValue(DataType.Address.ordinal(), fieldValue == null ? "" : fieldValue);

        datas.add(emailItem);
        datas.add(organizationItem);
        datas.add(positionItem);
        datas.add(addressItem);
        return datas;
    }
}
