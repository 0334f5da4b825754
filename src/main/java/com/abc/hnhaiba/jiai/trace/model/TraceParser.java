/*
 * Formats counts, distances, durations, charges and relative times as display strings, and checks
 * nicknames, recall windows and divider gaps. The class holds no fields, and none of its methods
 * calls another, so each method can be changed on its own. Methods that take a timestamp compare
 * it with System.currentTimeMillis when called, so the same input gives different text as time
 * passes. Date patterns use the default locale and time zone, while number patterns use Locale.US
 * so the decimal separator stays a dot.
 */
package com.abc.hnhaiba.jiai.trace.model;

public class TraceParser {
    /** 点赞数展示。 */
    private int updatePraiseCount(int currentCount, boolean isAdd) {
        // Removing from a count of 0 stays at 0 because of the floor, while adding has no upper
        // cap.
        if(isAdd){
            return currentCount + 1;
        }else{
            return Math.max(0, currentCount - 1);
        }
    }

    /** 距离展示。 */
    protected String formatDistance(double distance) {
        // A negative distance gives an empty string. Below 1000 the value is truncated, so 999.9
        // gives "999m", and from 1000 it shows one decimal in km, so 1500 gives "1.5km".
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /** 点赞数格式化。 */
    static public String formatLikeCount(int count) {
        // Rounding happens in the format, so 9999 shows as "10.0k" instead of reaching the "w"
        // branch. For example, 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /** VIP等级名称。 */
    public String getVipLevelName(int level) {
        // Levels above 2 append the number, so 3 gives "SVIP3".
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            return "SVIP" + level;
        }
    }

    /** vip标识。 */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 消息时间展示。 */
    protected String formatMessageTime(long ts) {
        // A future timestamp makes diff negative, so it falls into "just now". A diff of 90000 ms
        // gives "1 min ago", and from one day on the absolute date is shown.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
        }
    }

    /** 话题标签提取。 */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#" followed by one or more letters, digits or underscores yields the text after
        // the "#". So "#a #b_c #!" gives ["a", "b_c"], and "#tag-x" gives "tag".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 升级进度计算。 */
    protected int getLevelProgress(long currentExp, long levelExpStart, long levelExpEnd) {
        // An empty or inverted range counts as complete. Otherwise, with start 100, end 200 and
        // exp 150 the result is 50, and exp outside the range is clamped to 0 or 100.
        if (levelExpEnd <= levelExpStart) return 100;
        long percent = (currentExp - levelExpStart) * 100 / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 话题提取。 */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 昵称校验 */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Only the trimmed text is checked, so surrounding spaces are allowed, but the rest must
        // be 1 to 16 ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 &&
               trimmed.length() <= 16 &&
               trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 魅力展示。 */
    private static String formatCharmValue(long charmValue) {
        // Negative values show as "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /** 通话时长展示 */
    public static String formatCallDuration(int totalSeconds) {
        // Negative input is treated as 0. 3725 seconds gives "1:02:05", while 65 gives "01:05"
        // because the hour is dropped when it is zero.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /** 用户标签。 */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped without counting toward the limit of five. Kept
            // tags are trimmed and joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 时间间隔。 */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Otherwise the gap must exceed three minutes in either direction, so exactly 180000 ms
        // shows none.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /** 身高体重。 */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Each part is left out when it is not positive, and " / " is added only between two
        // parts, so 170 and 0 give "170cm".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /** 在线状态文本。 */
    private static String getOnlineStatusText(long lastOnlineTime) {
        // Under three minutes, including future times, counts as online. Whole hours are shown up
        // to one day, so 150 minutes gives "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 月均值计算 */
    public String calculateMonthlyAverage(int total, int monthsUsed) {
        if (monthsUsed <= 0) {
            return "0";
        }
        // The float cast avoids integer division, so 10 over 4 gives "2.5".
        return String.format(java.util.Locale.US, "%.1f", total / (float) monthsUsed);
    }

    /** 消息撤回判定 */
    protected boolean canRecallMessage(long sendTime) {
        // A message can be recalled within five minutes of sending, inclusive. A non-positive send
        // time cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /** 分钟价格计算 */
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full, so 61 seconds becomes 2 minutes. The long cast
        // keeps the product from overflowing int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /** 图片数展示。 */
    private int getImageGridSpan(int imageCount) {
        // Counts of 2 and 4 use two columns, a count of one or less uses a single column, and all
        // other counts use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
