/*
 * Coupon statuses whose toString returns exactly the constant name, so valueOf(toString())
 * round-trips. Used/UnUsed and USED/UN_USED are separate constants with different strings and
 * never equal each other.
 */
package com.beltaro.common;

public enum CouponStatus {
	/**已使用*/
	Used{
		@Override
		public String toString() {
			return "Used";
		}
	},
	/**未使用*/
	UnUsed{
		@Override
		public String toString() {
			return "UnUsed";
		}
	},
	/**已使用*/
	USED{
		@Override
		public String toString() {
			return "USED";
		}
	},
	/**未使用*/
	UN_USED{
		@Override
		public String toString() {
			return "UN_USED";
		}
	},
	/**已过期*/
	OVERDUE{
		@Override
		public String toString() {
			return "OVERDUE";
		}
	},
	/**全部*/
	ALL{
		@Override
		public String toString() {
			return "ALL";
		}
	}
	;

	/**奖券状态*/
	public abstract String toString();
}
