/*
 * Display text and checks for a conversation list and profile pages: badges, message tags,
 * digests, relative times, counters, signs, paging offsets, gift cost, phone and code checks and
 * share links. No state is kept, and each method works from its arguments. formatMessageTime and
 * formatVipExpireDate also depend on the clock or on the default locale and time zone. The methods
 * are independent and can be called in any order.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * Zero and negatives give "" so the badge is hidden; 100 gives "99+".
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // 超过99显示99+，其他显示实际数量
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 通话费用：不足1分钟按1分钟计
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds up partial minutes, so 121 s bills as 3.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // 验证码校验：4位数字
    public static boolean isValidVerifyCode(String verifyCode) {
        // Exactly four characters, each a digit by Character.isDigit.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // 格式：yyyy/MM/dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    public static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 have tags; 0, negatives and any other value give "".
        switch (messageType) {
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
                // 普通文本消息无前缀标签
                return "";
        }
    }

    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // 将换行符替换为空格，确保单行显示（适配会话列表排版）
        String singleLineMessage = lastMessage.replace("\n", " ").trim();

        // 超过23字符时截断并拼接省略号
        int maxDigestLength = 23;
        // A 30-char line keeps the first 23 chars, so the result has 26.
        if (singleLineMessage.length() > maxDigestLength) {
            return singleLineMessage.substring(0, maxDigestLength) + "...";
        }
        // 无需裁剪，直接返回完整单行文本
        return singleLineMessage;
    }

    public static String formatMessageTime(long messageTime) {
        // A future messageTime gives a negative diff and shows "just now". 25 hours falls through
        // to the date branch, which shows no time of day.
        long diffTime = System.currentTimeMillis() - messageTime;

        final long MINUTE = 60 * 1000;
        final long HOUR = 60 * 60 * 1000;
        final long DAY = 24 * 60 * 60 * 1000;

        // 场景1：1分钟内，显示“刚刚”
        if (diffTime < MINUTE) {
            return "just now";
        }
        // 场景2：1小时内，显示“xx分钟前”
        else if (diffTime < HOUR) {
            return (diffTime / MINUTE) + " min ago";
        }
        // 场景3：1天内，显示“xx小时前”
        else if (diffTime < DAY) {
            return (diffTime / HOUR) + " h ago";
        }
        // 场景4：超过1天，显示“年-月-日”
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private String buildNotificationContent(String messageContent) {
        if (messageContent == null) {
            return "";
        }

        // 1. 换行符替换为空格，确保通知正文单行展示
        String singleLineContent = messageContent.replace("\n", " ").trim();

        // 2. 通知栏正文最大显示15字符，超出省略
        final int MAX_NOTIFY_CONTENT_LENGTH = 15;
        // A line over 15 chars is cut to 15 plus "...", 18 in all.
        if (singleLineContent.length() > MAX_NOTIFY_CONTENT_LENGTH) {
            return singleLineContent.substring(0, MAX_NOTIFY_CONTENT_LENGTH) + "...";
        }
        // 3. 无需裁剪，直接返回完整单行文本
        return singleLineContent;
    }

    // 根据生日计算星座
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 1, day 19: 19 < 20, so Capricorn. Day 20 moves to index 1, Aquarius.
        if (day >= startDays[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    public static int getNextPageOffset(int currentOffset, int limit) {
        // Negatives count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    public static long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so the total is never negative.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    protected boolean isValidPhone(String phone) {
        // Uses the same 11-digit pattern as checkMobileNumber.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isBalanceEnough(long backetBalance, int giftPrice, int giftCount) {
        // The long cast keeps giftPrice × giftCount from overflowing int.
        return backetBalance >= (long) giftPrice * giftCount;
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 超过999显示999+
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    // 两个用户ID按字典序拼接，保证同一会话的key一致
    public String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Both orders of the two ids give the same key, smaller id first. Either being null gives
        // "".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    public static String formatVisitorCount(int totalCount) {
        // 1. 无访客时不显示
        if (totalCount <= 0) {
            return "";
        }

        // 2. <1000直接显示原数，≥1000保留1位小数+千单位k
        if (totalCount < 1000) {
            return String.valueOf(totalCount);
        } else if (totalCount < 10000) {
            // 1000≤数值<10000，保留1位小数（如1234→1.2k，2001→2.0k）
            return String.format(Locale.US, "%.1fk", totalCount / 1000f);
        } else {
            // ≥10000，保留1位小数+万单位w
            return String.format(Locale.US, "%.1fw", totalCount / 10000f);
        }
    }

    protected String getPraiseText(int praiseCount) {
        // 0及负数显示0
        if (praiseCount <= 0) {
            return "0";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The parameter name here is "code"; "page" with "AB" gives "page?code=AB".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    public static int calculateNextOffset(int currentOffset, int limit) {
        // 偏移量与条数均按非负处理
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
}
