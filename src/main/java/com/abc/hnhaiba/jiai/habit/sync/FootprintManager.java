/*
 * Stateless helpers for display counts, timestamps, chat keys, VIP status and input checks. Counts
 * are shortened to one decimal with k or w suffixes, and times are measured against the current
 * clock. Phone numbers, verification codes and post text are checked by pattern or length. The
 * class holds no fields, so no method depends on another or on call order.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * Counts below 1000 are shown as they are, and up to 9999 as thousands with one decimal.
     * Larger counts are shown as ten-thousands, so 1540 gives "1.5k" and 23456 gives "2.3w".
     * Locale.US keeps the decimal separator a period on any device. Zero or negative gives "0".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Skips null or blank tags, trims the rest and joins up to three with " / ". Example: [" a",
     * "", "b", "c", "d"] gives "a / b / c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while the expiry lies within the next 24 hours, exactly 24 hours included. An
        // expiry already passed gives false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    private static String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Sorted-pair key like the other chat id builders, but joined with a hyphen.
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "-" + userIdB : userIdB + "-" + userIdA;
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Keeps 13 characters before the ellipsis.
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...";
        }
        return cleaned;
    }

    public static String formatFansCount(int count) {
        // Shortens like getPraiseText, but zero or negative yields an empty string instead of "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A sys_ prefix or one fixed id marks an account as official.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * Uses the same elapsed-time buckets as the other message formatters, but times older than a
     * day show month, day and time without the year.
     */
    public String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Null, blank or unparseable text, including values outside int range, yields 1 rather
            // than 0.
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getVipPackagePrice(int original, int discountPercent) {
        // The discount percent is clamped to 0..100 and the result is that share of the original.
        // Example: 199 at 80 gives 199 * 80 / 100 = 159, with integer division dropping the
        // fraction.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return original * percent / 100;
    }

    private String formatCommentCount(int count) {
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

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives
        // "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding 86399999 ms before dividing by a day rounds any partial day up. 1 ms left gives 1
        // day, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((remain + 86399999L) / (24 * 60 * 60 * 1000));
    }

    protected boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more.
        // matches() needs the whole string to match.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digit characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty text. Empty text passes only with at least one image, and otherwise
        // trimmed text of up to 500 characters passes.
        String val = content == null ? "" : content.trim();
        if (val.isEmpty()) {
            return imageCount > 0;
        }
        return val.length() <= 500;
    }

    public static boolean canLoadMore(int lastLoadedCount, int pageSize) {
        // A non-positive page size stops loading, and a full last page allows another request.
        if (pageSize <= 0) {
            return false;
        }
        return lastLoadedCount >= pageSize;
    }
}
