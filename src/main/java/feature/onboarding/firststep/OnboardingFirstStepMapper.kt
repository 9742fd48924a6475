package feature.onboarding.firststep

/**
 * Mapper handed to OnboardingFirstStepPresenter; the presenter calls nothing on it.
 */
interface OnboardingFirstStepMapper
