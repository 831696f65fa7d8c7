/*
 * Declares an empty package-private class with no members.
 */
package com.dortefen.kemi.logic.comon.adapter;

class PhoneNumPlaceholder
{
}
