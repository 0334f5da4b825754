/*
 * Helpers for nickname, phone and SMS code checks, post times, masked numbers, share links, VIP
 * days and prices, durations, pair keys, labels and compact counts. No state is kept. Each result
 * depends only on the arguments and, for time checks, the current clock and the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseReporter {

    public static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String trim = nickName.trim();
        // The trimmed length must be 2 to 16, using only letters, digits and underscore.
        if (trim.length() < 2 || trim.length() > 16) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000d);
    }

    protected String getPostTimeText(long publishTime) {
        // 动态时间展示：
        // - 当天：HH:mm
        // - 昨天：yesterday
        // - 同年其他日期：MM-dd
        // - 跨年：yyyy-MM-dd
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);

        // Only same-year times reach the day comparison, so a post from December 31 viewed on
        // January 1 shows the full date. A future time in the current year gives a negative offset
        // and shows month-day.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static String maskPhoneNumber(String phone) {
        // 中间四位隐藏
        if (phone == null || phone.length() < 7) {
            // Null and strings shorter than 7 characters are returned unchanged.
            return phone;
        }
        // Keeps the first three and last four characters around four stars, so 12345678901 gives
        // 123****8901.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public String appendInviteCode(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        // Uses & when a query already exists, and ? otherwise.
        String joinChar = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + joinChar + "inviteCode=" + inviteCode;
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        // Rounds up by adding one day less a millisecond: 1 ms left gives 1 day, and 86,400,001 ms
        // gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 不足一天按一天算
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percent clamped to 0..100, and integer division truncates: 199 at 85
        // gives 16915/100 = 169.
        return originPrice * safeDiscount / 100;
    }

    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null) {
            return false;
        }
        if (smsCode.length() != 4) {
            return false;
        }
        // Character.isDigit also counts digits from non-Latin scripts.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int h = safeDuration / 3600;
        int m = (safeDuration % 3600) / 60;
        int s = safeDuration % 60;
        // Negatives give 00:00, and 3725 gives 1:02:05.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean checkMobileNumber(String mobile) {
        // Requires eleven digits: a leading 1, then 3 to 9, then nine more. Because matches checks
        // the whole string, spaces or a plus sign fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 12.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        // 昵称限制：仅字母数字下划线，不允许特殊符号
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String getPrivateChatId(String user1, String user2) {
        if (user1 == null || user2 == null) {
            return "";
        }
        // Ordering the pair by compareTo gives the same id whichever argument comes first, so (b,
        // a) and (a, b) both give a-b.
        return user1.compareTo(user2) < 0 ? user1 + "-" + user2 : user2 + "-" + user1;
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Either argument order yields the same key.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String buildBodyInfo(int height, int weight) {
        // 身体数据展示：只展示填写过的字段，避免出现“0cm/0kg”的无效信息
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // For example, 180 and 75 give 180cm / 75kg.
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Counts from 1000 to 9999 get one decimal with k, and from 10000 up one decimal with
            // w. Zero and below show 0.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The cost is multiplied in long so large counts do not wrap, and a balance equal to the
        // cost is enough.
        return balance >= (long) giftCount * giftPrice;
    }

    public static boolean checkRecordDuration(long duration) {
        // The range 2,000 to 60,000 is inclusive.
        return duration >= 2_000 && duration <= 60_000;
    }
}
