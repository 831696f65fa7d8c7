/*
 * Applies a checkbox change to the fragment's templates, clearing all the others when one is
 * checked. It labels the next button 下一步 when a template is selected and 跳过 otherwise.
 */
package com.dortefen.kemi.logic.sms.fragement;

import com.dortefen.kemi.logic.sms.adapter.OnItemCheckListener;

class TemplateCheckDelegate implements OnItemCheckListener {

    final ChooseSmsTemplateFragment fragment;

    TemplateCheckDelegate(ChooseSmsTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int i, boolean b) {

        fragment.templates.get(i).isSelected = b;
        if (b) {
            fragment.nextButton.setText("下一步");
            for (int index = 0; index < fragment.templates.size(); index++) {
                if (index != i) {
                    fragment.templates.get(index).isSelected = false;
                }
            }

        } else {
            // The label falls back to 跳过 for each unselected template and switches when a selected
            // one is found; with no templates, it is left as it was.
            for (int index = 0; index < fragment.templates.size(); index++) {
                if (fragment.templates.get(index).isSelected) {
                    fragment.nextButton.setText("下一步");
                    break;
                }
                fragment.nextButton.setText("跳过");
            }
        }
        // Rebinding makes the other rows' checkboxes show the cleared state.
        fragment.adapter.notifyDataSetChanged();
    }
}
