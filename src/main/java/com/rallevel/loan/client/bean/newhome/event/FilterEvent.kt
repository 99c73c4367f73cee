/*
 * Event object wrapping one non-null FilterBean in a mutable property.
 */
package com.rallevel.loan.client.bean.newhome.event

import com.rallevel.loan.client.bean.newhome.filter.FilterBean

class FilterEvent(var filterBean: FilterBean)
