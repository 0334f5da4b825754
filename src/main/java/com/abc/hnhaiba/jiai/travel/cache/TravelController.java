/*
 * Stateless rules for social interactions: age, profile completeness, the message recall window,
 * like counts, phone and nickname checks, per-minute call charges, VIP labels and time text. The
 * class has no fields and its methods do not call one another. The age, recall, VIP and post-time
 * methods read the current clock through System.currentTimeMillis or Calendar.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 互动业务控制器
 */
public class TravelController {

    /**
     * 根据生日计算年龄
     */
    public static int getAgeFromBirthday(long birthday) {
        // Non-positive input yields 0. Age drops by one while today's month and day are before the
        // birthday's, and is never negative.
        if (birthday <= 0) {
            return 0;
        }

        // Both calendars use the default time zone, so the year, month and day come from local
        // time.
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 检查生日是否已过
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }


    /**
     * 资料完整度计算
     */
    protected int getInfoCompleteness(String nickname, String description, String avatar, int tagCount) {
        // Scores 30 for a nickname, 20 each for a description and an avatar, and 5 per tag up to 6
        // tags. For example, a nickname plus 6 tags gives 60. Only the nickname is left untrimmed.
        int score = 0;

        // 昵称占30分
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        // 描述占20分
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }

        // 头像占20分
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        // 每个标签5分，最多30分
        score += Math.min(tagCount, 6) * 5;

        return Math.min(score, 100);
    }


    /**
     * 撤回时间窗口校验
     */
    protected boolean canRecallMessage(long sendTime) {
        // A send time at or before zero can never be recalled.
        if (sendTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        // A send time in the future makes diff negative, which passes the check. The 300000 ms
        // bound is inclusive.
        long diff = now - sendTime;

        // 5分钟(300,000毫秒)
        return diff <= 5 * 60 * 1000;
    }

    /**
     * 动态逻辑：点赞数量更新
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // A like adds one with no upper cap. An unlike subtracts one but never goes below 0, so 0
        // stays 0.
        if (liked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 手机号码校验
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // Full-string match: 11 digits, a leading "1", then a second digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 显示逻辑：昵称有效性检查
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The length limit and the character rule both apply to the trimmed name. So " ab_1 "
        // passes, while "a b", "a-b" and non-ASCII letters fail.
        String trimmed = nickname.trim();
        // 长度限制在1-12之间
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算通话总费用
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // Partial minutes round up through (s + 59) / 60. So 60 s bills 1 minute, 61 s bills 2,
        // and 61 s at price 3 costs 6.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整到分钟
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 显示逻辑：VIP等级显示
     */
    private static String getVipLevelName(int level) {
        // Level 1 maps to "VIP" and level 2 to "SVIP". Above that, the number is appended, as in
        // "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 显示逻辑：点赞数显示格式化
     */
    private static String getPraiseText(int count) {
        // Counts from 1000 use "k" and from 10000 use "w", each with one decimal. So 1500 gives
        // "1.5k" and 23000 gives "2.3w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);

    }


    /**
     * 结果校验：VIP过期判断
     */
    private boolean isVipExpired(long expireTime) {
        // Non-positive expiry means no membership and counts as expired. An expiry equal to now is
        // not yet expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 显示逻辑：动态发布时间友好显示
     */
    protected String getPostTimeText(long postTime) {
        // A different year shows the full date. Otherwise dayDiff compares days of the year: 0
        // shows "HH:mm", 1 shows "yesterday", and anything else shows "MM-dd". A post from a later
        // day of the same year gives a negative dayDiff and falls to "MM-dd".
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 跨年显示完整日期
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    /**
     * 按分钟计费
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // Uses the same rounding as calculateCallCost, so 119 s bills 2 minutes.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * VIP剩余天数计算
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        // A 1 ms remainder still counts as a whole day.
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;

        if (diff <= 0) {
            return 0;
        }

        // 向上取整
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 显示逻辑：未读消息数显示格式化
     */
    private String buildBadgeLabel(int unreadCount) {
        // Shows nothing for zero or fewer and caps at "99+".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 月均值计算
     */
    protected String getAveragePerMonth(int totalMonths, int jobCount) {
        // The first argument is divided by the second, so 25 over 2 gives "12.5". A count of zero
        // or below returns "0".
        if (jobCount <= 0) {
            return "0";
        }
        float average = (float) totalMonths / jobCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * VIP过期判断
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        // Follows the same rule as isVipExpired.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /*
     *动态点赞联动
     */
    protected int updatePraiseCount(int oldCount, boolean isPraise) {
        // Follows the same rule as computeLikeCountAfterToggle.
        if (isPraise) {
            return oldCount + 1;
        }
        return Math.max(0, oldCount - 1);
    }

    /**
     * 会话Key：两个用户ID按字典序拼接
     */
    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Joins with "-" rather than the ":" used in TraceParser.getPrivateChatId, so keys from
        // the two methods never coincide.
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * 条件判断：是否显示消息时间
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // The first message always shows its time. Later ones show it only after a gap of more
        // than 600000 ms in either direction.
        if (previousTime <= 0) {
            return true;
        }

        long timeDiff = Math.abs(currentTime - previousTime);
        // 超过10分钟显示时间
        return timeDiff > (10 * 60 * 1000);
    }


    /**
     * 余额检查逻辑：判断余额是否足够支付礼物
     */
    private static boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // 计算总费用
        long totalCost = (long) giftPrice * giftCount;

        // 余额必须大于等于总费用
        return userBalance >= totalCost;
    }
}
