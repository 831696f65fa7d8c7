/*
 * Body kinds whose ordinals, 0 to 3, select the body class in BodyFactory.
 */
package com.dortefen.mislibs.net.body;

public enum BodyType {
    From_Data,
    Url_Encoded,
    Raw,
    Binary
}
