/*
 * Models a personal home page response as three nested layers: the outer object holds one
 * PersonalDataModel, which holds a list of PersonalInfo records, each a flat set of profile
 * fields. All three are Serializable and are filled through their no-argument constructors and
 * setters, or through the one-argument constructors. toString delegates downward, so printing the
 * outer object prints the data, which prints the list, which in turn calls toString on every
 * PersonalInfo. Apart from getNick_name, every getter returns its field unchanged.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Besides what BaseModel supplies, the only state is data; it stays null after the no-argument
 * constructor until setData is called, and toString then prints data=null.
 */
public class PersonalHomePageInfoModel extends BaseModel implements Serializable {
	private PersonalDataModel data;

	public PersonalHomePageInfoModel(){

	}

	public PersonalHomePageInfoModel(PersonalDataModel data) {
		this.data = data;
	}


	public PersonalDataModel getData() {
		return data;
	}

	public void setData(PersonalDataModel data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PersonalHomePageInfoModel{" +
				"data=" + data +
				'}';
	}



	/**
	 * Static nested class, so it can be built without an outer PersonalHomePageInfoModel instance.
	 * customers is held by reference: the constructor and setter keep the list passed in and
	 * getCustomers hands the same list back, so changes a caller makes to it show up here.
	 */
	public static class PersonalDataModel implements Serializable {
		private List<PersonalInfo> customers;

		public PersonalDataModel(){}

		public PersonalDataModel(List<PersonalInfo> customers) {
			this.customers = customers;
		}


		public List<PersonalInfo> getCustomers() {
			return customers;
		}

		public void setCustomers(List<PersonalInfo> customers) {
			this.customers = customers;
		}

		@Override
		public String toString() {
			return "PersonalDataModel{" +
					"customers=" + customers +
					'}';
		}

		/**
		 * One profile record. The String fields keep whatever text was set, counts included, so
		 * followers_num or posts_num are not parsed or checked here; is_manager, is_bar_owner,
		 * is_followers and cooperation are ints and read as 0 when never set.
		 */
		public static class PersonalInfo implements Serializable {
			private String id;
			private String user_name;
			private String email;
			private String mobile;
			private String sex;
			private String birthday;
			private String header;
			private String nick_name;
			private String name;
			private String register_source;
			private String created_at;
			private int is_manager;
			private int is_bar_owner;
			private int is_followers;
			private int cooperation;
			private String login_num;
			private String last_login_time;
			private String user_sign;
			private String followeds_num;
			private String followers_num;
			private String posts_num;
			private String collections_num;
			/**
			 * is_vip and vip_expires start as empty strings rather than null, so getIs_vip and
			 * getVip_expires return "" on a fresh instance; a later set call can still store null.
			 */
			private String is_vip = "";
			private String vip_expires = "";


			public String getBirthday() {
				return birthday;
			}

			public void setBirthday(String birthday) {
				this.birthday = birthday;
			}

			public int getCooperation() {
				return cooperation;
			}

			public void setCooperation(int cooperation) {
				this.cooperation = cooperation;
			}

			public String getCreated_at() {
				return created_at;
			}

			public void setCreated_at(String created_at) {
				this.created_at = created_at;
			}

			public String getEmail() {
				return email;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public String getFolloweds_num() {
				return followeds_num;
			}

			public void setFolloweds_num(String followeds_num) {
				this.followeds_num = followeds_num;
			}

			public String getFollowers_num() {
				return followers_num;
			}

			public void setFollowers_num(String followers_num) {
				this.followers_num = followers_num;
			}

			public String getHeader() {
				return header;
			}

			public void setHeader(String header) {
				this.header = header;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public int getIs_manager() {
				return is_manager;
			}

			public void setIs_manager(int is_manager) {
				this.is_manager = is_manager;
			}

			public String getLast_login_time() {
				return last_login_time;
			}

			public void setLast_login_time(String last_login_time) {
				this.last_login_time = last_login_time;
			}

			public String getLogin_num() {
				return login_num;
			}

			public void setLogin_num(String login_num) {
				this.login_num = login_num;
			}

			public String getMobile() {
				return mobile;
			}

			public void setMobile(String mobile) {
				this.mobile = mobile;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			/**
			 * Shortens long nicknames for display: when the stored value is longer than 10 chars
			 * it keeps the first 10 and appends "...", so "abcdefghijkl" (12 chars) becomes
			 * "abcdefghij..." while an exactly 10-char name is returned whole. length() is called
			 * on nick_name directly, so the field must hold a non-null value before this getter is
			 * used.
			 */
			public String getNick_name() {
				if (nick_name.length() > 10) {
					return nick_name.substring(0,10) + "...";
				}
				return nick_name;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}

			public String getRegister_source() {
				return register_source;
			}

			public void setRegister_source(String register_source) {
				this.register_source = register_source;
			}

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public String getUser_name() {
				return user_name;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getUser_sign() {
				return user_sign;
			}

			public void setUser_sign(String user_sign) {
				this.user_sign = user_sign;
			}

			public int getIs_bar_owner() {
				return is_bar_owner;
			}

			public void setIs_bar_owner(int is_bar_owner) {
				this.is_bar_owner = is_bar_owner;
			}

			public int getIs_followers() {
				return is_followers;
			}

			public void setIs_followers(int is_followers) {
				this.is_followers = is_followers;
			}

			public String getCollections_num() {
				return collections_num;
			}

			public void setCollections_num(String collections_num) {
				this.collections_num = collections_num;
			}

			public String getPosts_num() {
				return posts_num;
			}

			public void setPosts_num(String posts_num) {
				this.posts_num = posts_num;
			}

			public String getIs_vip() {
				return is_vip;
			}

			public void setIs_vip(String is_vip) {
				this.is_vip = is_vip;
			}

			public String getVip_expires() {
				return vip_expires;
			}

			public void setVip_expires(String vip_expires) {
				this.vip_expires = vip_expires;
			}

			/**
			 * Prints the raw fields, so nick_name appears untruncated here even when getNick_name
			 * would shorten it.
			 */
			@Override
			public String toString() {
				return "PersonalInfo{" +
						"id='" + id + '\'' +
						", user_name='" + user_name + '\'' +
						", email='" + email + '\'' +
						", mobile='" + mobile + '\'' +
						", sex='" + sex + '\'' +
						", birthday='" + birthday + '\'' +
						", header='" + header + '\'' +
						", nick_name='" + nick_name + '\'' +
						", name='" + name + '\'' +
						", register_source='" + register_source + '\'' +
						", created_at='" + created_at + '\'' +
						", is_manager=" + is_manager +
						", is_bar_owner=" + is_bar_owner +
						", is_followers=" + is_followers +
						", cooperation=" + cooperation +
						", login_num='" + login_num + '\'' +
						", last_login_time='" + last_login_time + '\'' +
						", user_sign='" + user_sign + '\'' +
						", followeds_num='" + followeds_num + '\'' +
						", followers_num='" + followers_num + '\'' +
						", posts_num='" + posts_num + '\'' +
						", collections_num='" + collections_num + '\'' +
						", is_vip='" + is_vip + '\'' +
						", vip_expires='" + vip_expires + '\'' +
						'}';
			}
		}
	}
}
