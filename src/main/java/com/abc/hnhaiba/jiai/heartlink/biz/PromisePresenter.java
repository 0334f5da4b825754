/*
 * Stateless helpers for form checks, counters and chat labels. Each method uses only its
 * arguments, plus the system clock in formatConversationTime; there are no fields and no method
 * calls another, so call order does not matter. Validators check length and character rules, and
 * formatters bucket numbers and times into short strings. A few helpers build keys, tags or masked
 * text from raw strings.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表单校验与标签拼装逻辑
 */
public class PromisePresenter {

    // 评论数显示
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            // 1234 gives "1.2k" and 25000 gives "2.5w"; zero and negatives give an empty string.
            return String.format(Locale.US, "%.1fk", commentCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000F);
    }

    // VIP 到期文本
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default locale and time zone.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 点赞数更新
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // Liking adds one with no upper cap; unliking subtracts one but never goes below 0, so (0,
        // false) gives 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    // 会话未读角标
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 点赞数文案
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    // 隐藏手机号
    protected String maskPhoneNumber(String phoneNumber) {
        // Null and strings under 7 characters come back unchanged. Otherwise the first 3 and last
        // 4 characters stay, so "13812345678" gives "138****5678".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    // 官方账号标识
    public static boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // An id matches either by the prefix or by being exactly "8888".
        return targetId.startsWith("official_") || "8888".equals(targetId);
    }

    // 提取动态文案标签
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the '#', so "#fun and #go_2!" gives ["fun", "go_2"]; each tag ends at
        // the first character outside letters, digits and underscore.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 验证码校验：6 位数字
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 会话摘要
    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String value = lastMessage.replace("\n", " ").trim();
        // Once newlines are replaced and the text trimmed, anything over 31 characters keeps its
        // first 31 plus "...".
        if (value.length() > 31) {
            return value.substring(0, 31) + "...";
        }
        return value;
    }

    // 标签拼接
    public static String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String label : labels) {
            // Null and blank labels do not use a slot; at most four trimmed labels are joined with
            // " | ".
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(label.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    // 生成会话标识
    private String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        // Putting the lexicographically smaller id first gives both participants the same key:
        // ("b", "a") and ("a", "b") both give "a-b". Null on either side gives an empty string.
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + currentUserId;
    }

    // 身高体重摘要
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Zero or negative parts are left out, and the separator is added only when both appear.
        // (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg", and (0, 0) gives an empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 礼物数量解析，空值或非数字时回退到 1
    protected int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            // Trimmed text goes to Integer.parseInt, so " 3 " gives 3 and "abc" gives 1; signed
            // values such as "-2", and "0", parse as they are.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 手机号校验
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 短信验证码校验：4 位数字
    public static boolean checkSmsCode(String smsCode) {
        // Exactly four characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 昵称校验
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Trimmed length must be 2 to 20, using only ASCII letters, digits and underscore.
        return value.length() >= 2
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    // 未读角标，最高显示 99+
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 100 or more shows "99+"; 0 and negatives show nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 聊天时间摘要
    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Under a minute reads "just now", under an hour shows whole minutes, and under a day
        // shows whole hours. Older times show a month/day clock stamp in the default locale.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    // 分页追加判断
    private static boolean hasMoreData(int currentCount, int totalCount) {
        // True only when totalCount is positive and currentCount is still below totalCount.
        return totalCount > 0 && currentCount < totalCount;
    }
}
