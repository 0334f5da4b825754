/*
 * Formats counts, times, prices, distances, durations and profile fields for display. It also
 * checks voice length, post content, nickname and gift affordability. The class holds no fields
 * and no method calls another. Several methods produce the same output under different names, but
 * the count formatters differ for zero: formatLikeCount shows nothing while the others show "0".
 * The two closeness-level methods also use different thresholds.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Locale;

/**
 * 迹控制器
 */
public class TravelController {

  public static boolean isVoiceDurationValid(long durationMillis) {
    // Both bounds are inclusive: 1000 and 60000 ms pass, 999 and 60001 fail.
    return durationMillis >= 1000 && durationMillis <= 60000;
  }

  public static String formatLikeCount(int count) {
        // Counts below 1000 are shown raw. Below 10000 they become thousands with one decimal,
        // e.g. 1234 -> "1.2k". Above that they become units of ten thousand with "w", e.g. 56789
        // -> "5.7w". Rounding can push a value to the next digit, e.g. 9999 -> "10.0k".
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatCommentCount(int count) {
        // Uses the same bands as formatLikeCount, but a non-positive count shows "0".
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

  protected String getChatTimeLabel(long messageTime) {
        // Elapsed time is truncated to whole units: 59 s -> "just now", 125 s -> "2 min ago", 5 h
        // 59 min -> "5 h ago". A future timestamp gives a negative interval and so "just now".
        // From 24 h on, the default-zone date is shown.
        long interval = System.currentTimeMillis() - messageTime;
        if (interval < 60 * 1000) return "just now";
        if (interval < 60 * 60 * 1000) return interval / (60 * 1000) + " min ago";
        if (interval < 24 * 60 * 60 * 1000) return interval / (60 * 60 * 1000) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }
  public String resolveMessageDigest(int messageType) {
    // Codes 1 to 5 give a bracketed type placeholder, and any other code gives "".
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
        return "";
    }
  }
  protected String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive, and the separator only when both do. So (170, 60)
        // -> "170cm / 60kg", (0, 60) -> "60kg" and (0, 0) -> "".
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

  public String getPraiseText(int count) {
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

  private static String formatPriceText(long price) {
        // The price is in hundredths: 1999 -> "19.99" and 2000 -> "20". Only ".00" is stripped, so
        // 2050 stays "20.50". Locale.US keeps the dot so the suffix check matches.
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }


  protected boolean isMomentContentValid(String content, int imageCount) {
    // Null counts as empty. Empty text passes only with at least one image. Non-empty trimmed text
    // must be at most 300 characters, and then imageCount is not consulted.
    String safeContent = content == null ? "" : content.trim();
    if (safeContent.isEmpty()) {
      return imageCount > 0;
    }
    return safeContent.length() <= 300;
  }
  public static String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

  protected int resolveClosenessLevel(int closeness) {
    // The thresholds rise, so the last one reached sets the level. Examples: 9 -> 0, 100 -> 2
    // (past 10 and 78), 1314 -> 5.
    int[] levels = {10, 78, 258, 520, 1314};
    int level = 0;
    for (int i = 0; i < levels.length; i++) {
      if (closeness >= levels[i]) {
        level = i + 1;
      }
    }
    return level;
  }

  private static String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        // The date is dot-separated and uses the default locale and time zone. A non-positive
        // timestamp gives "".
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTimeMillis));
    }

  public int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // A zero or inverted range counts as complete. Otherwise (150, 100, 300) -> 50 * 100 / 200
        // = 25. Experience outside the range clamps to 0 or 100.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long progress = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }
  private int getIntimacyLevel(int closeness) {
        int level = 0;
        // This counts the thresholds reached. Its second and third thresholds are lower than those
        // in resolveClosenessLevel, so 77 gives 2 here but 1 there.
        int[] thresholds = {10, 76, 246, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

  public static String getDistanceText(double distance) {
    if (distance < 0) {
      return "";
    }
    if (distance < 1000) {
      return (int) distance + "m";
    }
    return String.format(Locale.US, "%.1fkm", distance / 1000);
  }

  public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negatives show as "0". Larger values scale down, e.g. 1500 -> "1.5k" and 2500000 ->
            // "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

  protected String formatDistance(double distance) {
    if (distance < 0) {
      return "";
    }

    if (distance < 1000) {
      return (int) distance + "m";
    }

    return String.format(Locale.US, "%.1fkm", distance / 1000);
  }

  public String formatCallDuration(int seconds) {
        // Negatives clamp to zero. For 3725 s: 1 hour, then 125 s left -> 2 min 5 s -> "1:02:05".
        // Under an hour the hour field is dropped, e.g. 125 -> "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

  private boolean canAffordGift(long balance, int giftPrice, int totalCount) {
        // The long cast keeps price times count from overflowing int.
        long total = (long) giftPrice * totalCount;
        return balance >= total;
    }
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        // Only the trimmed text is tested, so outer spaces are ignored. It must be 1 to 16
        // characters of ASCII letters, digits or underscore, so inner spaces or non-Latin letters
        // fail.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }

        return trimmed.matches("[A-Za-z0-9_]+");
    }

}
