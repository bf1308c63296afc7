/*
 * Holds one user's profile for the personal home page, together with counters, VIP state, flags
 * and wallet amounts, all as plain fields set and read through accessors. Most getters return the
 * stored value as is; getFolloweds_num, getFollowers_num and getPoint substitute "0" for a blank
 * value, getHeader substitutes "" for null and getNick_name shortens long names, so screens can
 * show these without their own checks. Setters store exactly what they receive, so these defaults
 * exist only on read. toString prints the raw fields rather than the getter results.
 */
package com.evveno.vipiao.model;

import com.android.textutil.TextHelper;

import java.io.Serializable;

/**
 * 个人主页bean
 */
public class PersonalInfoBean implements Serializable {
    /**
     * String fields are null until set; counts such as posts_num, support_num and order_num are
     * text and are not parsed here.
     */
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
    /**
     * is_manager, is_bar_owner, is_followers and cooperation are ints, so an unset value reads as
     * 0 and cannot be told apart from an explicit 0.
     */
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
    private String support_num;
    private String order_num;
    private String point;
    private String collections_num;
    /**
     * is_vip and vip_expires start as "" instead of null, so their getters return an empty string
     * on a new instance; passing null to the setters replaces that default.
     */
    private String is_vip = "";
    private String vip_expires = "";
    private String is_fans_leader;// 1：是站内粉丝团长；0：不是
    private String follow;//是否已关注
    private String official;// 1：是官方用户；0：普通用户
    private String background;// 背景图
    /**
     * The wallet fields are kept as text; balance, freezing_amount and presenting_amount are
     * returned exactly as set, with no number parsing and no blank default, unlike getPoint.
     */
    private String is_wallet;
    private String is_real_name;
    private String balance;
    private String freezing_amount;
    private String presenting_amount;
    
	public String getIs_wallet() {
		return is_wallet;
	}

	public void setIs_wallet(String is_wallet) {
		this.is_wallet = is_wallet;
	}

	public String getIs_real_name() {
		return is_real_name;
	}

	public void setIs_real_name(String is_real_name) {
		this.is_real_name = is_real_name;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFreezing_amount() {
		return freezing_amount;
	}

	public void setFreezing_amount(String freezing_amount) {
		this.freezing_amount = freezing_amount;
	}

	public String getPresenting_amount() {
		return presenting_amount;
	}

	public void setPresenting_amount(String presenting_amount) {
		this.presenting_amount = presenting_amount;
	}
	
    /**
     * Declared among the methods rather than with the other fields; Java allows this and its
     * position changes nothing. Like background and the wallet fields, it is left out of toString.
     */
    private String is_display_perfect;// 是否展示完善信息
    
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
    	// Reads as "0" when TextHelper.isBlank reports the stored value blank, so the screen gets
    	// a count instead of a blank; the field itself keeps its original value, as toString
    	// shows.
    	if (TextHelper.isBlank(followeds_num)) {
    		return "0";
    	}
        return followeds_num;
    }

    public void setFolloweds_num(String followeds_num) {
        this.followeds_num = followeds_num;
    }

    public String getFollowers_num() {
    	// Same default as getFolloweds_num: any value TextHelper.isBlank accepts gives "0", and
    	// anything else, such as "12", is returned unchanged.
    	if (TextHelper.isBlank(followers_num)) {
    		return "0";
    	}
        return followers_num;
    }

    public void setFollowers_num(String followers_num) {
        this.followers_num = followers_num;
    }

    public String getHeader() {
    	// Only null is replaced with ""; an empty or whitespace value passes through unchanged,
    	// because this is a plain null test and not the isBlank check used by the counters.
    	if (header == null) {
    		return "";
    	}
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
     * Trims long names for display. "abcdefghijkl" (12 chars) returns "abcdefghij...", while 10
     * chars or fewer come back as is. A null nick_name is returned as null.
     */
    public String getNick_name() {
        if (nick_name != null && nick_name.length() > 10) {
            return nick_name.substring(0, 10) + "...";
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

    public String getSupport_num() {
        return support_num;
    }

    public void setSupport_num(String support_num) {
        this.support_num = support_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPoint() {
    	// Uses the same blank-to-"0" rule as the follower counts, so point reads as "0" rather
    	// than blank; support_num and order_num have no such default and can return null.
    	if (TextHelper.isBlank(point)) {
			return "0";
		}
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getIs_fans_leader() {
        return is_fans_leader;
    }

    public void setIs_fans_leader(String is_fans_leader) {
        this.is_fans_leader = is_fans_leader;
    }

    /**
     * follow is kept as text and returned as set; no default is applied when it is null.
     */
    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getIs_display_perfect() {
        return is_display_perfect;
    }

    public void setIs_display_perfect(String is_display_perfect) {
        this.is_display_perfect = is_display_perfect;
    }

    /**
     * Lists fields up to follow and omits official, background, is_display_perfect and the wallet
     * fields; values are the raw fields, so a blank point or follower count prints as stored even
     * though its getter would return "0".
     */
    @Override
    public String toString() {
        return "PersonalInfoBean{" +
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
                ", support_num='" + support_num + '\'' +
                ", order_num='" + order_num + '\'' +
                ", point='" + point + '\'' +
                ", collections_num='" + collections_num + '\'' +
                ", is_vip='" + is_vip + '\'' +
                ", vip_expires='" + vip_expires + '\'' +
                ", is_fans_leader='" + is_fans_leader + '\'' +
                ", follow='" + follow + '\'' +
                '}';
    }


}
