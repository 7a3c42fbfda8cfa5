/*
 * Response for the common-door save, adding nothing to ResponseBase.
 */
package com.cylario.opendoor.data;

import httpClient.ResponseBase;

public class EquipSaveCommonResponse extends ResponseBase {
}
