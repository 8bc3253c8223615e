/*
 * Holds one card or product record as mutable fields with plain getters and setters, and
 * implements Android's Parcelable so an instance can be flattened into a Parcel and rebuilt
 * elsewhere. writeToParcel writes all 19 fields in a fixed sequence. The private Parcel
 * constructor, reached only through CREATOR, reads them back in that same sequence. The two
 * methods therefore share an implicit layout: a field added, removed or reordered in one must
 * change in the same way in the other.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentCard implements Parcelable {

	private int id;
	private String title;
	private String content;

	/**
	 * price is the only double and id the only int; every other field is a String, so
	 * product_price below is a separate text value that nothing in this class converts to or from
	 * price.
	 */
	private double price;
	private String mobile_no;
	private String Providers_name;

	private String province;
	private String citycode;
	private String detail;
	private String cradurl;

	private String product_count;
	private String premiun_rates;
	private String merchandise_id;

	private String product_price;
	private String product_value;
	private String product_id;
	private String product_type;

	private String card_no;
	private String product_flow;

	/**
	 * Leaves id at 0, price at 0.0 and every String null; rebuilding from a Parcel goes through
	 * the private constructor instead.
	 */
	public PaymentCard() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mMobile_no) {
		this.mobile_no = mMobile_no;
	}

	public String getProviders_name() {
		return Providers_name;
	}

	public void setProviders_name(String mProviders_name) {
		this.Providers_name = mProviders_name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String mProvince) {
		this.province = mProvince;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String mCitycode) {
		this.citycode = mCitycode;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String mDetail) {
		this.detail = mDetail;
	}

	public String getCradurl() {
		return cradurl;
	}

	public void setCradurl(String mCradurl) {
		this.cradurl = mCradurl;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String mProduct_price) {
		this.product_price = mProduct_price;
	}

	public String getProduct_value() {
		return product_value;
	}

	public void setProduct_value(String mProduct_value) {
		this.product_value = mProduct_value;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String mProduct_id) {
		this.product_id = mProduct_id;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String mProduct_type) {
		this.product_type = mProduct_type;
	}

	public String getProduct_count() {
		return product_count;
	}

	public void setProduct_count(String mProduct_count) {
		this.product_count = mProduct_count;
	}

	public String getPremiun_rates() {
		return premiun_rates;
	}

	public void setPremiun_rates(String mPremiun_rates) {
		this.premiun_rates = mPremiun_rates;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String mCard_no) {
		this.card_no = mCard_no;
	}

	public String getMerchandise_id() {
		return merchandise_id;
	}

	public void setMerchandise_id(String merchandise_id) {
		this.merchandise_id = merchandise_id;
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getProduct_flow() {
		return product_flow;
	}

	public void setProduct_flow(String product_flow) {
		this.product_flow = product_flow;
	}

	/**
	 * The order and type of each write must match the reads in the private constructor exactly,
	 * and flags is not consulted. A Parcel carries no field names, so if a string were written
	 * right after title here but read last there, content would receive it and every later string
	 * would shift by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.content);

		// price sits as a double between strings, so it must be read with readDouble at the same
		// position or everything after it is misread.
		dest.writeDouble(this.price);
		dest.writeString(this.mobile_no);
		dest.writeString(this.Providers_name);

		dest.writeString(this.province);
		dest.writeString(this.citycode);
		dest.writeString(this.detail);
		dest.writeString(this.cradurl);

		dest.writeString(this.product_count);
		dest.writeString(this.premiun_rates);
		dest.writeString(this.merchandise_id);

		dest.writeString(this.product_price);
		dest.writeString(this.product_value);
		dest.writeString(this.product_id);
		dest.writeString(this.product_type);

		dest.writeString(this.card_no);
		dest.writeString(this.product_flow);
	}

	/**
	 * Android looks up a public static field named CREATOR to unparcel this type. createFromParcel
	 * delegates to the private constructor, and newArray returns an array of the requested size
	 * with every slot null.
	 */
	public static final Parcelable.Creator<PaymentCard> CREATOR = new Parcelable.Creator<PaymentCard>() {
		@Override
		public PaymentCard createFromParcel(Parcel source) {
			return new PaymentCard(source);
		}

		@Override
		public PaymentCard[] newArray(int size) {
			return new PaymentCard[size];
		}
	};

	/**
	 * Mirrors writeToParcel one read per write; a String written as null comes back as null.
	 */
	private PaymentCard(Parcel in) {
		this.id = in.readInt();
		this.title = in.readString();
		this.content = in.readString();

		this.price = in.readDouble();
		this.mobile_no = in.readString();
		this.Providers_name = in.readString();

		this.province = in.readString();
		this.citycode = in.readString();
		this.detail = in.readString();
		this.cradurl = in.readString();

		this.product_count = in.readString();
		this.premiun_rates = in.readString();
		this.merchandise_id = in.readString();

		this.product_price = in.readString();
		this.product_value = in.readString();
		this.product_id = in.readString();
		this.product_type = in.readString();

		this.card_no = in.readString();
		this.product_flow = in.readString();
	}

}
