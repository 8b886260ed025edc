/*
 * Has no fields, so one instance differs from other items only by its type.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class VideoHeaderEntity implements DisplayItem {
}
