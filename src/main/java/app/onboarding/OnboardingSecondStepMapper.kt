package app.onboarding

/**
 * The mapper BonusModules gives OnboardingSecondStepPresenter; the presenter calls nothing on it.
 */
class OnboardingSecondStepMapper
