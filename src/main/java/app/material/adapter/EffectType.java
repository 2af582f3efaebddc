/*
 * Material kinds; MaterialAdapter picks each row's layout and holder from these.
 */
package app.material.adapter;

public enum EffectType {
    SPIRAL,
    EFFECTS,
    MASK,
    MATERIAL,
    MUTIL_MATERIAL,
    FUSION_YOUNGER,
    FUSION_OLD,
    AGE_SET,
    MATERIAL_MAGIC,
    MUSIC_PICTURE
}
