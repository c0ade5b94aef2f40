/*
 * Static string tags, each equal to its own field name, used as stored type values such as
 * TEXTDREAM.
 */
package com.valmero.dreammoods.ui.database;

public class ConstantClass {

    public static String SAVESYMBOL="SAVESYMBOL",VISITSYMBOL="VISITSYMBOL",TEXTDREAM="TEXTDREAM",AUDIODREAM="AUDIODREAM",PASSWORD="PASSWORD";
}
