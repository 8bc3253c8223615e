/*
 * Loan lifecycle states, each printing its exact name through toString, so valueOf(toString())
 * round-trips. The static SALE_STATUSES set groups OPEN and TRANSFER as the states in which a loan
 * can be sold. Callers can test SALE_STATUSES.contains(status) instead of listing those two by
 * hand, and adding a sellable state means adding it to that set.
 */
package com.beltaro.common;

import java.util.EnumSet;

/**
 * 货品状态
 *
 */
public enum LoanStatus {

	DRAFT {// 草稿
		@Override
		public String toString() {
			return "DRAFT";
		}
	},
	PREPARATION {// 筹备中
		@Override
		public String toString() {
			return "PREPARATION";
		}
	},
	AUDIT {// 待审核
		@Override
		public String toString() {
			return "AUDIT";
		}
	},
	OPEN {// 投标中
		@Override
		public String toString() {
			return "OPEN";
		}
	},

	TRANSFER {//转让中
		@Override
		public String toString() {
			return "TRANSFER";
		}
	},
	READY {// 待失败
		@Override
		public String toString() {
			return "READY";
		}
	},
	THIRD_PARTY_PROCESSING {// 投标结束，第三方处理中
		@Override
		public String toString() {
			return "THIRD_PARTY_PROCESSING";
		}
	},
	FAILED {// 失败
		@Override
		public String toString() {
			return "FAILED";
		}
	},
	IN_PROGRESS {// 生效
		@Override
		public String toString() {
			return "IN_PROGRESS";
		}
	},
	OVER_DUE {// 逾期
		@Override
		public String toString() {
			return "OVER_DUE";
		}
	},
	BAD_DEBT {// 坏账
		@Override
		public String toString() {
			return "BAD_DEBT";
		}
	},
	CLOSED {// 完成
		@Override
		public String toString() {
			return "CLOSED";
		}
	},
	NEW_CREATED {// 创建
		@Override
		public String toString() {
			return "NEW_CREATED";
		}
	},
	APPROVED {// 审核
		@Override
		public String toString() {
			return "APPROVED";
		}
	},
	PUBLISHED {// 发布
		@Override
		public String toString() {
			return "PUBLISHED";
		}
	},
	LATER {// 待开售
		@Override
		public String toString() {
			return "LATER";
		}
	},
	FINISHED {// 售完
		@Override
		public String toString() {
			return "FINISHED";
		};
	};

	/**
	 * 可售状态码
	 */
	public static final EnumSet<LoanStatus> SALE_STATUSES = EnumSet.of(LoanStatus.OPEN, LoanStatus.TRANSFER);

	/**
	 * Abstract, so each constant must declare its own string. Every one here returns its exact
	 * name, and a new constant without the override fails to compile.
	 */
	@Override
	public abstract String toString();
}
