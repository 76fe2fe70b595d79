package com.garsavo.kxcloudclassroom.bean;

/**
 * The data for a new attendance card: the school and the card types, as in OpenCheckInfos.
 */
public class CheckRepairCard extends OpenCheckInfos {
}
