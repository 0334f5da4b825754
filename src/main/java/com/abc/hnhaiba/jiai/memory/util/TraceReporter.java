/*
 * Provides formatting and rule checks for chat, profile and membership data: time dividers, ages,
 * recall windows, post limits, image URL parameters, tag text, VIP labels, code checks, chat IDs,
 * closeness levels and call durations. The class has no fields. Each method depends only on its
 * arguments and, for some, on the current clock and default calendar. Methods don't call one
 * another, so none needs a particular call order.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The threshold here is ten minutes, and the absolute value makes argument order
        // irrelevant. A non-positive previous time always shows a divider.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayTime = Calendar.getInstance();
        birthdayTime.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayTime.get(Calendar.YEAR);
        // Subtracts one while this year's birthday has not been reached. A future
        // birthday is clamped to 0 below.
        if (today.get(Calendar.MONTH) < birthdayTime.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayTime.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayTime.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message can be recalled for two minutes after sending, with the boundary included.
        // Non-positive send times are never recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // A post with no text passes only with at least one image. Text is measured after
        // trimming, and more than 140 characters fails even when images are attached.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        if (safeContent.length() > 140) {
            return false;
        }
        return true;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // For example, "a.jpg" with width 300 gives "a.jpg?imageView2/2/w/300". A null or empty
        // URL, or a non-positive width, is returned unchanged.
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "imageView2/2/w/" + width;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // This stops after five non-blank tags; blank entries are skipped and not counted.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above two append the number, so 3 gives "SVIP3". resolveVipBadge maps every level
        // the same way.
        return "SVIP" + vipLevel;
    }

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

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its ID has the "system_" prefix or equals the literal
        // shown exactly.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    public static String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalAmount / (float) months);
    }

    protected String formatCallDuration(int durationSeconds) {
        // Negative durations clamp to zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05". 125 s has no hours and gives "02:05".
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        return value.length() > 28 ? value.substring(0, 28) + "..." : value;
    }

    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Lexicographic ordering makes the ID independent of argument order, so ("b","a") and
        // ("a","b") both give "a_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    public static String resolveVipBadge(int vipLevel) {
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

    public static int resolveClosenessLevel(int closeness) {
        int[] levels = new int[]{10, 63, 223, 520, 1314};
        int level = 0;
        // Thresholds are counted in ascending order until the first one missed. Closeness 300
        // passes 10, 63 and 223 but not 520, so it reaches level 3. The top level is 5.
        for (int value : levels) {
            if (closeness >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int updatePraiseCount(int oldCount, boolean isPraise) {
        if (isPraise) {
            return oldCount + 1;
        }
        // Removing a praise never drops the count below zero.
        return Math.max(0, oldCount - 1);
    }

    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is written only if a height was added, so weight alone gives "60kg"
            // and both give "170cm / 60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String newContent = content.replace("\n", " ").trim();
        return newContent.length() > 21 ? newContent.substring(0, 21) + "..." : newContent;
    }

    protected boolean checkSmsCode(String code) {
        // This variant requires exactly six digits.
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

    private boolean isMemberExpired(long memberExpireTime) {
        // A zero or negative expiry means no membership and counts as expired.
        if (memberExpireTime <= 0) {
            return true;
        }
        return memberExpireTime < System.currentTimeMillis();
    }
}
