/*
 * Extends the phone book adapter with alphabetical sections. setContacts sorts the contacts and
 * records where each run of equal first sort letters begins, along with that letter. Those two
 * parallel arrays drive the section index used for fast scrolling and letter jumps. Sticky headers
 * are grouped by the character code of each contact's first sort letter. Row drawing and selection
 * come from PhoneBookListAdapter.
 */
package com.dortefen.kemi.logic.phonebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dortefen.kemi.R;
import com.dortefen.kemi.logic.phonebook.bean.ContactsInfo;
import com.dortefen.mislibs.view.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickyPhoneBookListAdapter extends PhoneBookListAdapter implements
        SectionIndexer, StickyListHeadersAdapter {

    /**
     * Start index of each section in the sorted list, in ascending order. It runs parallel to
     * sectionLetters and is empty when there are no contacts.
     */
    protected int[] sectionPositions;
    private Character[] sectionLetters;

    public StickyPhoneBookListAdapter(Context context) {
        super(context);
    }

    /**
     * Scans the sorted list and records each index where the first sort letter changes; for
     * letters A, A, B, D, D the result is 0, 2, 3. It needs a non-empty list and non-empty sort
     * letters.
     */
    private int[] computeSectionPositions() {
        List<Integer> positions = new ArrayList<Integer>();
        char prev = contacts.get(0).getSortLetter().charAt(0);
        positions.add(0);
        for (int i = 1; i < contacts.size(); i++) {
            if (contacts.get(i).getSortLetter().charAt(0) != prev) {
                prev = contacts.get(i).getSortLetter().charAt(0);
                positions.add(i);
            }
        }
        int[] res = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            res[i] = positions.get(i);
        }
        return res;
    }

    /**
     * Reads the letter at each section start, which gives A, B, D for the example above.
     */
    private Character[] computeSectionLetters() {
        Character[] letters = new Character[sectionPositions.length];
        for (int i = 0; i < sectionPositions.length; i++) {
            letters[i] = contacts.get(sectionPositions[i]).getSortLetter()
                    .charAt(0);
        }
        return letters;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        StickyPhoneBookViewHolder holder;
        if (convertView == null) {
            holder = new StickyPhoneBookViewHolder(this);
            convertView = this.inflater.inflate(R.layout.item_header, parent,
                    false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (StickyPhoneBookViewHolder) convertView.getTag();
        }
        ContactsInfo contact = contacts.get(position);
        // The header text is the first character of the sort letter, the same character
        // getHeaderId uses, so each group's header matches its id.
        CharSequence letter = contact.getSortLetter().subSequence(0, 1);
        holder.nameView.setText(letter);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share a first sort letter return the same id, which groups them under one
        // header.
        return contacts.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped to the first or last section, and an empty list maps
        // every section to position 0.
        if (sectionPositions.length == 0) {
            return 0;
        }
        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionPositions[section];
    }

    public int getPositionForLetter(Character letter) {
        // A letter with no section falls back to the last section; with sections A, B, D, asking
        // for C returns position 3, the start of D.
        int section = sectionPositions.length - 1;
        for (int i = 0; i < sectionLetters.length; i++) {
            if (sectionLetters[i].equals(letter)) {
                section = i;
                break;
            }
        }

        return getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that lies beyond the position. With
        // starts 0, 2, 3, position 1 gives section 0, and position 4 falls through to section 2.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    public String[] getSectionTitles() {
        String[] titles = null;
        // Returns null, not an empty array, when there are no sections.
        if (sectionLetters != null && sectionLetters.length != 0) {
            titles = new String[sectionLetters.length];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = String.valueOf(sectionLetters[i]);
            }
        }
        return titles;
    }

    @Override
    public Object[] getSections() {
        // Returns the internal array itself, so callers share it with the adapter.
        return sectionLetters;
    }

    @Override
    public void setContacts(List<ContactsInfo> contacts) {
        this.contacts = contacts;
        if (this.contacts != null && this.contacts.size() > 0) {

            // Sorts the caller's list in place. It must come before the section arrays, which
            // index into the sorted order. A null or empty list empties the section arrays.
            Collections.sort(contacts);
            this.sectionPositions = computeSectionPositions();
            this.sectionLetters = computeSectionLetters();
        } else {
            this.sectionPositions = new int[0];
            this.sectionLetters = new Character[0];
        }

    }

    @Override
    public void setSelectedIds(ArrayList<String> selectedIds) {
        // Only delegates to the parent. Because the sort in setContacts reorders the same objects,
        // flags set here stay with their contacts.
        super.setSelectedIds(selectedIds);
    }
}
