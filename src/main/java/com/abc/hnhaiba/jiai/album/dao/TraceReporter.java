/*
 * Stateless helpers that format chat, profile, VIP and gift values for display and check simple
 * input rules. There are no fields and no method calls another, so each works alone. Methods that
 * read the clock or build dates use the current time and the default locale and time zone, so
 * their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * A maxLength of zero or below turns truncation off; otherwise the result can be maxLength + 3
     * chars long.
     */
    private static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    public static String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed placeholders; any other type gives "", so a caller can
        // show the message text itself.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected String formatFansCount(int count) {
        // Zero or below gives ""; float division then rounds to one decimal: 1234 gives "1.2k",
        // 15000 gives "1.5w", and 9999 rounds up to "10.0k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatMessageTime(long msgTimeMillis) {
        // A message time in the future makes diff negative and shows "just now"; 125,000 ms gives
        // "2 min ago", 7,300,000 ms gives "2 h ago", and a day or more prints month, day and time.
        long diff = System.currentTimeMillis() - msgTimeMillis;
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault()).format(new Date(msgTimeMillis));
        }
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 计算礼物总价（单位：金币）
     */
    public static long getGiftCoinCost(int giftCount, int unitCoin) {
        // The long cast comes before the multiply, so two large ints don't overflow; a negative
        // count becomes 0 and a unit below 1 becomes 1, so (3, 0) gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(unitCoin, 1);
    }

    /**
     * 判断用户是否会员已过期
     */
    public boolean isMemberExpired(long memberExpireMillis) {
        // A non-positive expiry counts as expired; an expiry equal to now does not.
        return memberExpireMillis <= 0 || memberExpireMillis < System.currentTimeMillis();
    }

    private boolean isValidPhone(String mobile) {
        // matches() needs the whole string to fit: eleven digits, a leading 1, then a digit from 3
        // to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算用户年龄（根据生日毫秒）
     */
    protected int calculateAge(long birthdayMillis) {
        // A birthday of zero or below returns 0; both calendars use the default time zone.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // This is the year difference, lowered by one when the birthday is still
        // ahead.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month 8, day 15 checked on month 8, day 10 of a year twenty later gives 20 - 1 = 19;
        // Calendar.MONTH is zero-based on both sides, so the comparison still holds.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future yields a negative age, clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 构造邀请分享链接（将邀请码追加到基础链接）
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The separator depends on whether a query string exists: "page?a=1" with code "AB" gives
        // "page?a=1&from=AB", and "page" gives "page?from=AB".
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "from=" + inviteCode;
    }

    /**
     * 截断消息摘要（最多显示21个字符，超出时加省略号）
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text over 21 chars is cut to 21 plus "...".
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "..." : trimmed;
    }

    /**
     * 格式化未读消息角标
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 100 and up show "99+", so the badge never has more than two digits.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算等级经验进度百分比（0-100）
     */
    protected int getLevelProgress(long currentExp, long levelBase, long levelNext) {
        // Equal or reversed bounds return 100 to avoid dividing by zero; other results are clamped
        // to 0..100.
        if (levelNext <= levelBase) return 100;
        long progress = (currentExp - levelBase) * 100 / (levelNext - levelBase);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 根据最后活跃时间返回在线状态文字
     */
    public String getOnlineStatusText(long lastActiveTimeMillis) {
        long gap = System.currentTimeMillis() - lastActiveTimeMillis;
        // Minutes are floored: 179,999 ms is 2 minutes and shows "Online", 90 minutes shows
        // "Active 1 h ago", 1440 or more shows "Offline", and a future time gives a negative gap,
        // which shows "Online".
        long minutes = gap / 60_000;
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private String formatMomentPublishTime(long createTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTimeMillis);
        // A different calendar year always prints the full date, even when the time was only a day
        // earlier across the new year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year the day-of-year difference picks the format: 0 gives the time, 1 gives
        // "yesterday", and any other value, including a negative one for a future time, gives
        // month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int parseGiftCount(String giftCountText) {
        // Blank, non-numeric or out-of-int-range text gives 0; signed text such as "-3" parses as
        // is.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isGreetCooldownFinished(long lastGreetMillis, int todayGreetCount) {
        // The rule is five sends a day and 30,000 ms between sends; both must pass.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 30_000L;
    }

    /**
     * 判断昵称是否合法
     */
    protected boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // Length is checked after trimming and must be 2 to 20; only ASCII letters, digits and
        // underscore pass, so an inner space fails.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据用户性别返回性别文字描述
     */
    protected String resolveSexLabel(String sex) {
        // A null code gives "Unknown" because the literal is the receiver.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 计算分页加载是否还有更多数据
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page loaded means more may exist; a page size of zero or below always gives
        // false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
