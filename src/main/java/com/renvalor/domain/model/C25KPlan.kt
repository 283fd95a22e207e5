/*
 * Defines a fixed nine-week plan with three sessions per week. Each session is a list of warm-up,
 * run, walk and cool-down intervals in seconds. From that list the code derives a per-week
 * grouping and short week labels. The public session(week, session) looks up one entry by its week
 * and session number.
 */
package com.renvalor.domain.model

/**
 * As an object, its properties are built once, on first access. allSessions must stay declared
 * above weeks, because properties initialise in textual order and weeks reads allSessions.
 */
object C25KPlan {

    /**
     * Linear search over allSessions. first throws NoSuchElementException when nothing matches,
     * such as week 10 or session 4, so callers must pass a week from 1 to 9 and a session from 1
     * to 3.
     */
    fun session(week: Int, session: Int): TrainingSession =
        allSessions.first { it.weekNumber == week && it.sessionNumber == session }

    /**
     * Private overload, told apart from the public lookup by its extra parameters. It turns the
     * vararg intervals into a list in the order they were given.
     */
    private fun session(week: Int, session: Int, desc: String, vararg intervals: Interval) =
        TrainingSession(week, session, desc, intervals.toList())

    /**
     * Warm-up and cool-down default to 5 × 60 = 300 s. For example, week 5 session 3 sums to 300 +
     * 1200 + 300 = 1800 s.
     */
    private fun warmup(s: Int = 5 * 60) = Interval(IntervalType.WARMUP, s)
    /**
     * Each helper tags a duration with its IntervalType. The order of the arguments to session is
     * the order in which TimerState steps through them by index.
     */
    private fun run(s: Int)     = Interval(IntervalType.RUN,      s)
    private fun walk(s: Int)    = Interval(IntervalType.WALK,     s)
    private fun cooldown(s: Int = 5 * 60) = Interval(IntervalType.COOLDOWN, s)

    // ── Week 1: Walk 5 min, run 1 min × 8, walk 5 min ────────────────────
    private fun week1Session(n: Int) = session(1, n,
        "Walk 5 min, run 1 min × 8, walk 5 min",
        warmup(),
        run(60), walk(90), run(60), walk(90), run(60), walk(90), run(60), walk(90),
        run(60), walk(90), run(60), walk(90), run(60), walk(90), run(60), walk(90),
        cooldown()
    )

    // ── Week 2: Run 90 s × 6, walk 2 min between ─────────────────────────
    private fun week2Session(n: Int) = session(2, n,
        "Run 90 sec × 6, walk 2 min between",
        warmup(),
        run(90), walk(120), run(90), walk(120), run(90), walk(120),
        run(90), walk(120), run(90), walk(120), run(90), walk(120),
        cooldown()
    )

    // ── Week 3: Run 90 s + 3 min, repeat ─────────────────────────────────
    private fun week3Session(n: Int) = session(3, n,
        "Run 90s + 3 min, walk 90s + 3 min × 2",
        warmup(),
        run(90), walk(90),  run(180), walk(180),
        run(90), walk(90),  run(180), walk(180),
        cooldown()
    )

    // ── Week 4: Run 3 min, walk 90 s, run 5 min × 2 ──────────────────────
    private fun week4Session(n: Int) = session(4, n,
        "Run 3 min, walk 90s, run 5 min × 2",
        warmup(),
        run(180), walk(90),  run(300), walk(150),
        run(180), walk(90),  run(300), walk(150),
        cooldown()
    )

    // Weeks 5-9: progressive, extend run intervals
    val allSessions: List<TrainingSession> = listOf(
        // Week 1
        week1Session(1), week1Session(2), week1Session(3),
        // Week 2
        week2Session(1), week2Session(2), week2Session(3),
        // Week 3
        week3Session(1), week3Session(2), week3Session(3),
        // Week 4
        week4Session(1), week4Session(2), week4Session(3),
        // Week 5: up to 20 min continuous
        session(5, 1, "Run 5 min × 3, walk 3 min between",
            warmup(), run(300), walk(180), run(300), walk(180), run(300), cooldown()),
        session(5, 2, "Run 8 min × 2, walk 5 min between",
            warmup(), run(480), walk(300), run(480), cooldown()),
        session(5, 3, "Run 20 minutes continuously",
            warmup(), run(1200), cooldown()),
        // Week 6
        session(6, 1, "Run 5 + 8 + 5 min, walk 3 min between",
            warmup(), run(300), walk(180), run(480), walk(180), run(300), cooldown()),
        session(6, 2, "Run 10 min × 2, walk 3 min between",
            warmup(), run(600), walk(180), run(600), cooldown()),
        session(6, 3, "Run 22 minutes continuously",
            warmup(), run(1320), cooldown()),
        // Week 7
        session(7, 1, "Run 25 minutes continuously", warmup(), run(1500), cooldown()),
        session(7, 2, "Run 25 minutes continuously", warmup(), run(1500), cooldown()),
        session(7, 3, "Run 25 minutes continuously", warmup(), run(1500), cooldown()),
        // Week 8
        session(8, 1, "Run 28 minutes continuously", warmup(), run(1680), cooldown()),
        session(8, 2, "Run 28 minutes continuously", warmup(), run(1680), cooldown()),
        session(8, 3, "Run 28 minutes continuously", warmup(), run(1680), cooldown()),
        // Week 9
        session(9, 1, "Run 30 minutes — finish line!", warmup(), run(1800), cooldown()),
        session(9, 2, "Run 30 minutes — finish line!", warmup(), run(1800), cooldown()),
        session(9, 3, "Run 30 minutes — you're a runner!", warmup(), run(1800), cooldown()),
    )

    /**
     * groupBy keeps first-seen order, and sortedBy then orders the groups by week number. The
     * result has 9 lists of 3 sessions each, with weeks[0] holding week 1. No group is empty, so
     * first() cannot throw here.
     */
    val weeks: List<List<TrainingSession>> =
        allSessions.groupBy { it.weekNumber }.values.sortedBy { it.first().weekNumber }

    /**
     * Labels are keyed by week numbers 1 to 9, matching weeks. Looking up any other key returns
     * null.
     */
    val weekDescriptions: Map<Int, String> = mapOf(
        1 to "Run 1 min × 8",
        2 to "Run 90 sec × 6",
        3 to "Run 90s + 3 min",
        4 to "Run 3 + 5 min",
        5 to "Up to 20 min",
        6 to "Up to 22 min",
        7 to "25 min runs",
        8 to "28 min runs",
        9 to "30 min — done!",
    )
}
