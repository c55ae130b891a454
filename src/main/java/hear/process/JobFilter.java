/*
 * Single-method predicate that tests a JobStatus together with a boolean flag.
 */
package hear.process;

import com.vivo.vcodeimpl.job.JobStatus;

/**
 * <p>
 * 任务过滤器
 */
public interface JobFilter {
    boolean matches(JobStatus js, boolean chk);
}
