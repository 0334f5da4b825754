/*
 * Stateless helpers for display text and simple rules: durations, star signs, badges, dates,
 * distances, counts, recall windows, time headers, nicknames, conversation keys, phone patterns,
 * image URL parameters and gift balance checks. Each method reads only its arguments, plus the
 * clock or a default-time-zone Calendar for the time rules, so calls are independent and may come
 * in any order. Count formatting uses plain numbers below 1000, one decimal with "k" below 10000
 * and one decimal with "w" beyond, but the text for zero differs between methods.
 * buildConversationKey gives the same key for a pair of ids in either order.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {


    /**
     * 格式化通话时长（支持超过1小时，格式：HH:mm:ss）
     */
    public String formatCallDuration(int seconds) {
        // Negative input is clamped to 0. 4000 seconds is 1 h 6 min 40 s and gives "1:06:40".
        // Under an hour there is no hour field, so 65 gives "01:05".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * * 将生日转换为星座
     */

    protected String getConstellation(int month, int day) {
        // A month outside 1..12 gives empty text. On or after days[month-1] the next sign is
        // chosen: month 12, day 22 gives index 12, and 12 % 12 = 0 is Capricorn, while day 21
        // gives index 11, Sagittarius.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * 根据VIP等级，解析对应的VIP角标
     */

    private static String resolveVipBadge(int vipLevel) {
        // The badge starts empty, so levels of zero or less return "". Level 1 gives "VIP", 2
        // gives "SVIP" and 3 gives "SVIP3".
        String vipBadge = "";
        if (vipLevel <= 0) {
            return vipBadge;
        }

        if (vipLevel == 1) {
            vipBadge = "VIP";
        } else if (vipLevel == 2) {
            vipBadge = "SVIP";
        } else {
            vipBadge = "SVIP" + vipLevel;
        }

        return vipBadge;
    }

    /**
     * 格式化VIP有效期，转成友好展示
     */
    private String formatVipExpireDate(long expireTime) {
        // A time of zero or less gives empty text. Otherwise the date is formatted in the default
        // time zone, so the day shown depends on the device's zone.
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateText = format.format(new Date(expireTime));
        return "Expires on " + dateText;
    }

    /**
     * 距离自动换算
     */

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Same result as getDistanceText: metres truncated below 1000, one-decimal kilometres from
     * 1000 on, and empty text for negative input.
     */
    private String formatDistance(double distance) {
        if (distance < 0)
            return "";
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 消息撤回规则
     */
    protected boolean canRecallMessage(long sendTime) {
        // A send time of zero or less is never recallable. Up to 120,000 ms inclusive a message
        // can be recalled. A send time ahead of the local clock gives a negative passedTime and
        // also passes.
        if (sendTime <= 0) {
            return false;
        }

        long passedTime = System.currentTimeMillis() - sendTime;
        return passedTime <= 120 * 1000;
    }

    /**
     * 判断是否为系统消息会话
     */

    public static boolean isSystemConversation(String conversationId) {
        // Same test as AnniversaryParser.isSystemConversation: prefix "system_" or exactly
        // "10000".
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        return conversationId.startsWith("system_")
                || "10000".equals(conversationId);
    }

    /**
     * 计算用户年龄规则
     */
    protected int calculateAge(long birthday) {
        // A birthday of zero or less counts as unknown and gives 0. Both calendars use the default
        // time zone.
        if (birthday <= 0) {
            return 0;
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        // This is the year difference, minus one before the birth month and day are reached. It never
        // goes below 0.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        // The month is compared first, then the day of month. Calendar.MONTH is zero-based on both
        // sides, so the comparison is unaffected.
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 点赞数量友好格式化
     */
    public String getPraiseText(int likeNum) {
        // Unlike AnniversaryParser.getPraiseText, zero or less gives "0" instead of empty text.
        // 12,345 gives 1.2345, shown as "1.2w".
        if (likeNum <= 0) {
            return "0";
        }

        if (likeNum < 1000) {
            return String.valueOf(likeNum);
        } else if (likeNum < 10000) {
            return String.format(Locale.US, "%.1fk", likeNum / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", likeNum / 10000.0f);
        }
    }

    /**
     * 聊天时间是否需要展示
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous time a header is always shown. Otherwise the absolute gap must exceed
        // 600,000 ms, so exactly ten minutes apart shows none, and the order of the two times does
        // not matter.
        if (lastTime <= 0) {
            return true;
        }

        long diff = Math.abs(currentTime - lastTime);
        return diff > 10 * 60 * 1000;
    }

    /**
     * 点赞、取消点赞
     */
    private static int updatePraiseCount(int praiseCount, boolean liked) {
        // Liking adds one. Unliking subtracts one but stops at 0, so unliking at 0 stays 0.
        if (liked) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * VIP折扣价计算
     */
    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100: 200 at rate 150 is treated as 100 and returns 200, and at
        // -5 as 0, returning 0.
        int safeDiscountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscountRate / 100;
    }

    /**
     * 粉丝数量格式化
     */
    public String formatFansCount(int fansCount) {
        // Zero or less gives empty text. Otherwise the k/w pattern applies: 999 gives "999" and
        // 1000 gives "1.0k".
        if (fansCount <= 0) {
            return "";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
        }
    }

    /**
     * 昵称校验规则
     */
    public static boolean checkNicknameLegal(String nickName) {
        // The name is trimmed first, then needs 2 to 20 ASCII letters, digits or underscores. "
        // ab  " passes as "ab"; an inner space or any non-ASCII letter fails.
        if (nickName == null) {
            return false;
        }

        nickName = nickName.trim();
        if (nickName.length() < 2 || nickName.length() > 20) {
            return false;
        }

        return nickName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 生成会话 key（避免重复）是基于两个用户 ID 生成唯一会话标识的工具方法，确保两个用户之间的会话 ID 唯一且一致，不管谁是发起方。
     */

    public static String buildConversationKey(String userId1, String userId2) {
        // The ids are ordered by String.compareTo, so ("b", "a") and ("a", "b") both give "a:b",
        // and "10" sorts before "9". Equal ids take the else branch. A null id gives empty text.
        if (userId1 == null || userId2 == null) {
            return "";
        }

        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    private boolean isValidPhone(String phone) {
        // matches() must cover the whole string: exactly 11 digits, a 1, then a digit from 3 to 9,
        // then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String appendImageResizeParam(String imageUrl, int size) {
        // A null or empty URL, or a size of zero or less, returns the input unchanged. Otherwise
        // "thumb=<size>" is joined with "&" when the URL already contains "?", and with "?" when
        // it does not.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        String joinSymbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joinSymbol + "thumb=" + size;
    }

    /**
     * 根据发布时间格式化成适合圈子/动态的时间提示文本。
     */
    private String formatMomentPublishTime(long publishTime) {
        // A different calendar year shows the full date. Within the year, a DAY_OF_YEAR difference
        // of 0 shows the time, 1 shows "yesterday", and any other value, including negative ones
        // for future times, shows month and day. The year check runs first, so the last day of the
        // previous year seen on the first day of this one shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(target.getTime());
    }

    /**
     * 判断当前余额是否足够发送礼物，用于礼物发送前校验余额
     */
    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The cast makes the product long, so price times count cannot wrap in int. 100 × 3 needs
        // a balance of at least 300.
        return balance >= (long) giftPrice * giftCount;
    }
}
