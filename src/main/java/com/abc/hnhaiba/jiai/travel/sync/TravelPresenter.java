/*
 * Formats and checks level progress, post times, ages, badges, nicknames, phone numbers, hashtags,
 * paging and balances. No method calls another, and there are no fields. Several helpers repeat
 * the same rule under a second name, such as the two nickname checks and the two VIP-name
 * mappings, so a rule change has to be made in both places. Time-based methods read the clock and
 * the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    /**
     * A level range of zero or less gives 100, which avoids dividing by zero. Multiplying by 100
     * before the long division keeps precision: start 100, next 300 and current 150 give 50 * 100
     * / 200 = 25. Progress outside the level is clamped to 0 or 100.
     */
    protected int calculateExpPercent(long currentExp, long startLevelExp, long nextLevelExp) {
        if (nextLevelExp <= startLevelExp) {
            return 100;
        }
        long percent = (currentExp - startLevelExp) * 100 / (nextLevelExp - startLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 消息摘要裁剪到28字符
    public static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        if (content.length() > 28) {
            content = content.substring(0, 28) + "...";
        }
        return content;
    }

    // 时间格式化：今天显示"HH:mm"、昨天显示"yesterday"、本年显示"MM-dd"、跨年显示"yyyy-MM-dd"
    public String getPostTimeText(long postTimeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMillis);
        // 跨年判断
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // 今天 or 昨天
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        // A post made later today gives a negative difference, so it is shown as month and day.
        int dayDiff = todayDay - postDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // 本年内
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * A cap of 20 greetings per day is checked before the 30 s gap. A lastGreetTime of 0 passes
     * the time test.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference drops by one when this year's birthday has not come yet. For
        // example, a birthday of month 3, day 10 with today at month 3, day 9 turns a 24-year gap
        // into 23. A future birthday is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String buildNotificationContent(String textContent) {
        if (textContent == null) {
            return "";
        }
        // Newlines become spaces. Text longer than 22 characters is cut to 22 and gets "..."
        // added.
        String content = textContent.replace("\n", " ").trim();
        if (content.length() > 22) {
            content = content.substring(0, 22) + "...";
        }
        return content;
    }

    // 通知格式化：未读数超过99条时显示"99+"
    protected String getUnreadBadgeText(int count) {
        // Non-positive counts give an empty string, which hides the badge.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static String getVipLevelName(int vipLevel) {
        // Levels above 2 append the number, so level 3 gives "SVIP3". resolveVipBadge below maps
        // levels the same way.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // USERNAME：1~20个字符、字母/数字/下划线组成、不允许中英文特殊符号
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value, so surrounding spaces still pass. The regex
        // allows only ASCII letters, digits and underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 以 official_ 开头或 ID 为 10000 的会话视为系统会话
    private static boolean isSystemConversation(String friendUid) {
        return friendUid != null && !friendUid.isEmpty()
                && (friendUid.startsWith("official_") || "10000".equals(friendUid));
    }

    // CHAT_LIKE：点赞 → likeCount+1；取消 → likeCount-1（不低于0）
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // isLiked is the state after the toggle.
        if (isLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    // sex=M → 男；sex=F → 女；其他 → 未知
    private static String resolveSexLabel(String userSex) {
        // Calling equalsIgnoreCase on the literal lets "m" match, and it sends null to "Unknown".
        if ("M".equalsIgnoreCase(userSex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(userSex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    // 昵称：1~20个字符、字母/数字/下划线、不允许特殊符号
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 手机号：11位手机号正则校验
    protected boolean checkMobileNumber(String mobile) {
        // matches() tests the whole string, so the input must be exactly 11 digits: a 1, then 3 to
        // 9, then nine more. Spaces or a country prefix make it fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 话题标签：提取 content 中 #标签 的文字部分
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // A tag runs until the first character that is not a letter, digit or underscore. So
        // "#trip_1 fun #go!" gives "trip_1" and "go". A bare "#" is skipped, and duplicates are
        // kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    // 图片网格列数：1张1列、2张或4张2列、其余3列
    private int getImageGridSpan(int imageCount) {
        // Zero or negative counts give 1. Four images get 2 columns, while 3 or 5 get 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        // True only while loadedCount is below a positive totalCount. A total of 0 always gives
        // false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    // 金币需 >= 单价 × 通话时长
    public boolean isBalanceEnough(long balance, int pricePerMinute, int callMinutes) {
        // Casting to long before multiplying keeps a large price times minutes from overflowing
        // int. A price of 0 passes any non-negative balance.
        return balance >= (long) pricePerMinute * callMinutes;
    }
}
