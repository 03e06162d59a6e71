package listeners;

/** Told when the platform resumes. */
public interface ResumeListener {
}
