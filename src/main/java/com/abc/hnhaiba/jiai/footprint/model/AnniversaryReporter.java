/*
 * Builds display strings and checks for profiles, feed posts, chats and billing: completeness
 * scores, masked phone numbers, compact counts, call and gift costs, expiry and post dates, tag
 * lists, unread badges and paging. The methods are independent and hold no state. Time-dependent
 * methods read the clock or Calendar.getInstance at call time and format with the default locale
 * and time zone. Missing or invalid input returns an empty string, zero, false or the input
 * itself, depending on the method.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * The highest reachable score is 100 (the nickname at 30, two fields at 20 plus six photos at
     * 5), so the 100 cap is never exceeded.
     */
    public int getInfoCompleteness(String nickname, String province, String city, int photoCount) {
        // The nickname only has to be non-empty, while province and city must contain
        // non-whitespace, so a nickname made only of spaces still earns 30 points.
        int score = 0;
        int maxScore = 100;
        // 昵称填写得30分
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // 地区填写得20分
        if (province != null && !province.trim().isEmpty()) {
            score += 20;
        }
        // 城市填写得20分
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // 生活照每张加5分，最多6张
        int maxPhotos = 6;
        score += Math.min(photoCount, maxPhotos) * 5;
        return Math.min(score, maxScore);
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Longer strings keep the
        // first 3 and last 4 characters around exactly four asterisks, so "13812345678" gives
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    public static String getPraiseText(int likeCount) {
        // Compact count: 1500 gives "1.5k", 25000 gives "2.5w", and zero or negative gives "0".
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    public static boolean canAffordGift(long walletCoins, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so int inputs cannot overflow. The
        // factors are not clamped.
        long totalCost = (long) giftPrice * giftCount;
        return walletCoins >= totalCost;
    }

    public static long calculateCallCost(int durationSeconds, int chargePerMinute) {
        // durationSeconds：通话时长（单位：秒）
        // chargePerMinute：每分钟费用
        if (durationSeconds <= 0 || chargePerMinute <= 0) {
            return 0;
        }
        // 不满1分钟按1分钟算，向上取整
        int minutes = (durationSeconds + 59) / 60;
        // The minute count is cast to long before the multiply, so the total is computed in long
        // rather than int arithmetic.
        return (long) minutes * chargePerMinute;
    }

    public boolean isOfficialAccount(String talkId) {
        if (talkId == null || talkId.isEmpty()) {
            return false;
        }
        // 官方账号ID前缀为 "system_" 或等于 "8888"
        return talkId.startsWith("system_") || "8888".equals(talkId);
    }

    protected String getMemberExpireText(long vipKickOutTime) {
        // 时间戳无效时不显示过期信息
        if (vipKickOutTime <= 0) {
            return "";
        }
        // Formats in the default locale and time zone, so for timestamps near midnight the shown
        // day can differ between devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedTime = sdf.format(new Date(vipKickOutTime));
        return "Expires on " + formattedTime;
    }

    public String buildUserTagText(String[] userInterestTags) {
        if (userInterestTags == null || userInterestTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        // Skips null and blank entries, trims the rest and joins them with " / ": [" a ", null,
        // "", "b"] gives "a / b".
        for (String tag : userInterestTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                tagCount++;
                // 最多显示3个标签，防止过长
                if (tagCount >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", and zero or negative counts show nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean needShowMessageTime(long prevMessageTime, long currMessageTime) {
        // The gap test is strict and symmetric: messages exactly 600000 ms apart hide the time,
        // and out-of-order times are compared by absolute distance.
        long tenMinutesMillis = 10 * 60 * 1000;
        // 第一条消息（prevMessageTime <= 0）或者与上一条消息间隔大于10分钟，则显示时间
        return prevMessageTime <= 0 || Math.abs(currMessageTime - prevMessageTime) > tenMinutesMillis;
    }

    public int getNextPageOffset(int currentCount, int pageSize) {
        // Adds the count already loaded to the page size instead of multiplying: (40, 20) gives
        // 60. Negative values count as 0.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    public static String formatMomentPublishTime(long timestamp) {
        // Compares calendar fields in the default time zone, not elapsed time.
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        // 如果非同一年，显示完整日期
        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        // 计算日期差
        int todayDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
        // Gives days apart within the same year. A post later this year gives a negative
        // difference and falls to the MM-dd branch, while a post on the last day of last year
        // fails the year check above and shows the full date.
        int dayDiff = todayDayOfYear - postDayOfYear;

        if (dayDiff == 0) {
            // 今天显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            // 昨天显示"yesterday"
            return "yesterday";
        } else {
            // 更早显示MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    public static int getAgeFromBirthday(long birthdayTimeMillis) {
        if (birthdayTimeMillis <= 0) {
            return 0;
        }
        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimeMillis);

        // Takes the year difference and subtracts one if this year's birthday is still ahead. A
        // future birth date clamps to 0.
        int age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        int currentMonth = currentDate.get(Calendar.MONTH);
        int birthMonth = birthDate.get(Calendar.MONTH);
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthDate.get(Calendar.DAY_OF_MONTH);

        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the pair makes either argument order give the same key, joined with ":": ("b",
        // "a") gives "a:b".
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        } else {
            return userB + ":" + userA;
        }
    }

    private String formatPriceText(long priceCents) {
        // 将分单位价格转为元并保留两位小数
        double priceYuan = (double) priceCents / 100;
        String priceText = String.format(Locale.US, "%.2f", priceYuan);
        // 如果是整数，去掉小数点和.00
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    protected int parseUserLevel(String levelStr) {
        // Null, blank or unparseable text gives 0.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long getGiftCoinCost(int giftCoinPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, and the product is
        // computed in long.
        return (long) Math.max(giftCoinPrice, 0) * Math.max(quantity, 1);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength means no limit. Otherwise ("abcdef", 3) gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    // 本页数量达到页大小时认为还有更多
    private static boolean canLoadMore(int pageItemCount, int pageSize) {
        // A non-positive page size always gives false. Otherwise the result is true whenever the
        // page holds at least pageSize items, including exactly pageSize.
        return pageSize > 0 && pageItemCount >= pageSize;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        long minDuration = 2000L;
        long maxDuration = 15000L;
        // Both bounds are inclusive: 2000 and 15000 ms pass, while 1999 fails.
        return durationMillis >= minDuration && durationMillis <= maxDuration;
    }

}
