package com.evveno.vipiao.helper;

/**
 * Chance that a reserve gets all its tickets. Each ticket is won with the tier's probability,
 * raised by every expedite bean bought; the chance for several tickets is that of winning each.
 */
public class ProbabilityHelper {

	public static double calculateProbability(double baseProbability, int ticketNum, double beanProbability) {
		return calculateProbability(baseProbability, ticketNum, beanProbability, 0);
	}

	public static double calculateProbability(double baseProbability, int ticketNum, double beanProbability, int beanNum) {
		double single = Math.min(1.0, Math.max(0.0, baseProbability + beanProbability * beanNum));
		return Math.pow(single, Math.max(1, ticketNum));
	}
}
